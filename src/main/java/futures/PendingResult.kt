package futures

import java.util.concurrent.Future

/** A result that may not be ready yet. */
interface PendingResult : Future<Any?>
