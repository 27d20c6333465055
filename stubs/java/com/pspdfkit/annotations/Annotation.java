// Stands in for the PDF SDK's annotation base type.
package com.pspdfkit.annotations;

public abstract class Annotation {
}
