package com.elvavia.pdfreader

/**
 * Enum Réduit la portée des entités pour l'utilité du logger
 */
class PDFReaderLogger {

    internal enum class FileType {
        PDF,
        DLY
    }

    internal enum class XmlReader {
        RXE
    }

    internal enum class XmlEntity {
        BOARD,
        ARTICLE
    }

    companion object {

        var dlyDocDataID = ""
            private set

        fun defineDlyWith(uid: String) {
            // Every underscore becomes "++", so "a_b" is stored as "a++b".
            dlyDocDataID = uid.replace("_", "++")
        }

    }
}
