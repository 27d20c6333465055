package com.elvavia.adeliverycore.exceptions

import com.elvavia.adeliverycore.OpeningResult

/**
 * Exception lors de l'ouverture d'une archive
 */
class OpenDlyArchiveException : Exception {
    /**
     * Retourne le résultat d'ouverture
     * @return Résultat d'ouverture
     */
    val result: OpeningResult?

    /**
     * Instancie une exception basée sur un resultat d'ouverture
     *
     * @param detailMessage    message d'erreur
     * @param result           résultat d'ouverture
     */
    internal constructor(detailMessage: String, result: OpeningResult) : super(detailMessage) {
        this.result = result
    }

    internal constructor(detailMessage: String) : super(detailMessage) {
        // No opening result is given, so result is null and callers must check it.
        result = null
    }

    /**
     * The cause is wrapped, the message comes from that cause, and result is null.
     */
    internal constructor(e: Exception) : super(e) {
        result = null
    }

    companion object {
        /**
         * Fixed serialization version for this Serializable exception.
         */
        private const val serialVersionUID = 2265148124722157976L
    }
}
