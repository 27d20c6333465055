// PDF SDK stand-in: the button a script alert was closed with.
package com.pspdfkit.framework

enum class AlertResult { OK, CANCEL }
