/*
 * Checked security exception that only wraps an underlying cause.
 */
package app.analytics;

import java.security.GeneralSecurityException;

public class CryptoException extends GeneralSecurityException {
    public CryptoException(Throwable th) {
        super(th);
    }
}
