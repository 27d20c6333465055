// Stands in for the PDF SDK's action types (the stand-in reads URI actions only).
package com.pspdfkit.annotations.actions;

public enum ActionType { URI }
