package engine

import java.security.Provider
import javax.crypto.Cipher

/** Creates a cipher engine from one given provider. */
open class ProviderCipher {
    open fun create(algorithm: String, provider: Provider): Any = Cipher.getInstance(algorithm, provider)
}
