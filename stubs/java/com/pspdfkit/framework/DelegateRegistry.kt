// PDF SDK stand-in: the delegates that scripts of a document report to.
package com.pspdfkit.framework

import java.util.concurrent.CopyOnWriteArrayList

class DelegateRegistry {
    val listeners: MutableCollection<JavaScriptDelegate> = CopyOnWriteArrayList()
}
