// PDF SDK stand-in: review states of an annotation author.
package com.pspdfkit.annotations.note;

public enum AuthorState { NONE, MARKED, UNMARKED, ACCEPTED, REJECTED, CANCELLED, COMPLETED }
