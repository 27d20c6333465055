// Stand-in for the PDF SDK's document processor.
package com.pspdfkit.document.processor;

public final class PdfProcessor {
    private PdfProcessor() {}

    /** Writes the task's document to the file; one progress item when all pages are written. */
    public static io.reactivex.Flowable<ProcessorProgress> processDocumentAsync(PdfProcessorTask task, java.io.File outputFile) {
        int pages = task.document.getPageCount();
        // Only saves the document as is; the SDK also applies the task's page and annotation
        // changes.
        return task.document.saveAsync(outputFile.getAbsolutePath()).andThen(io.reactivex.Flowable.just(new ProcessorProgress(pages, pages)));
    }

    /** Progress of a processing run: pages done of the total. */
    public static final class ProcessorProgress {
        private final int pagesProcessed;
        private final int totalPages;

        public ProcessorProgress(int pagesProcessed, int totalPages) {
            this.pagesProcessed = pagesProcessed;
            this.totalPages = totalPages;
        }

        public int getPagesProcessed() { return pagesProcessed; }
        public int getTotalPages() { return totalPages; }
    }
}
