// Stand-in for the PDF SDK's licence exception, thrown when a licence-gated call is refused.
package com.pspdfkit.exceptions;

public class InvalidPSPDFKitLicenseException extends RuntimeException {
    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
