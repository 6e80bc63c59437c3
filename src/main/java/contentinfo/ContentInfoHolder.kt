package contentinfo

import app.crypto.ContentInfoWrapper

/** A built content, wrapping the platform's content info. */
class ContentInfoHolder(@JvmField val wrapper: ContentInfoWrapper)
