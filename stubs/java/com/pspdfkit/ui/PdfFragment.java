// Stands in for the PDF SDK's PDF fragment: shows the document's pages (PDFBox renders them), reports loading, page changes and taps, runs actions.
package com.pspdfkit.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.LinkAnnotation;
import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.UriAction;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.InternalDocument;
import com.pspdfkit.framework.cy;
import com.pspdfkit.ui.drawable.PdfDrawableProvider;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads its configuration and document source from the arguments "PSPDFKit.Configuration" and "PSPDFKit.Sources",
 * or is given its document and configuration.
 * The pages sit in a list that scrolls in the configured direction, one spread (one page, or two in double layout)
 * per item; per-page scrolling snaps to a spread.
 */
public class PdfFragment extends Fragment {
    public interface OnDocumentLongPressListener {
        boolean onDocumentLongPress(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation annotation);
    }

    private static final float[] INVERT = {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0};

    private PdfConfiguration configuration = new PdfConfiguration();
    private DocumentSource source;
    private PdfDocument document;
    private int pageIndex;
    private RecyclerView pageList;
    /** The first page of each spread. */
    private final List<Integer> spreads = new ArrayList<>();
    private final List<PdfDrawableProvider> drawableProviders = new ArrayList<>();
    private OnDocumentLongPressListener longPressListener;

    public PdfFragment() {
    }

    public PdfFragment(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
        this.configuration = configuration;
    }

    public PdfConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) return;
        configuration = getArguments().getParcelable("PSPDFKit.Configuration");
        Parcelable[] sources = getArguments().getParcelableArray("PSPDFKit.Sources");
        source = sources == null ? null : ((cy) sources[0]).getSource();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.pspdf__pdf_fragment, container, false);
        pageList = new RecyclerView(inflater.getContext());
        boolean vertical = configuration.getScrollDirection() == PageScrollDirection.VERTICAL;
        pageList.setLayoutManager(new LinearLayoutManager(inflater.getContext(),
            vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        if (configuration.getScrollMode() == PageScrollMode.PER_PAGE) new PagerSnapHelper().attachToRecyclerView(pageList);
        pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView list, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
                int spread = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (spread == RecyclerView.NO_POSITION) spread = layoutManager.findFirstVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && spread != RecyclerView.NO_POSITION && spread != spreadOf(pageIndex)) {
                    pageIndex = spreads.get(spread);
                    onPageChanged(document, pageIndex);
                }
            }
        });
        GestureDetector taps = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                onTap(event, false);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                onTap(event, true);
            }
        });
        pageList.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
                taps.onTouchEvent(event);
                return false;
            }
        });
        layout.addView(pageList, 0);
        return layout;
    }

    /** Opens the document the first time, then shows it and reports it loaded (a source that fails to open is logged). */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean loading = document == null;
        try {
            if (loading && source != null) document = InternalDocument.open(getContext(), source);
        } catch (IOException e) {
            Log.e("PdfFragment", "The document could not be opened", e);
        }
        if (document == null) return;
        Configuration screen = getResources().getConfiguration();
        PageLayoutMode layoutMode = configuration.getLayoutMode();
        boolean twoPages = layoutMode == PageLayoutMode.DOUBLE || layoutMode == PageLayoutMode.AUTO
            && screen.orientation == Configuration.ORIENTATION_LANDSCAPE && screen.smallestScreenWidthDp >= 600;
        spreads.clear();
        for (int page = 0; page < document.getPageCount(); page += twoPages && !(page == 0 && configuration.isFirstPageAlwaysSingle()) ? 2 : 1) {
            spreads.add(page);
        }
        pageList.setAdapter(new PageAdapter(pageList));
        pageList.scrollToPosition(spreadOf(pageIndex));
        if (loading) onDocumentLoaded(document);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageList = null;
    }

    /** Closes the document and releases its data provider. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (document != null) document.close();
        } catch (IOException e) {
            Log.e("PdfFragment", "The document could not be closed", e);
        }
        document = null;
        if (source != null && source.getDataProvider() != null) source.getDataProvider().release();
    }

    public void onDocumentLoaded(PdfDocument document) {
    }

    public void onPageChanged(PdfDocument document, int pageIndex) {
    }

    /** A tap on a page; by default a link's action is run. Returns whether the tap was used. */
    public boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, Annotation clickedAnnotation) {
        if (!(clickedAnnotation instanceof LinkAnnotation)) return false;
        executeAction(((LinkAnnotation) clickedAnnotation).getAction());
        return true;
    }

    /** URI actions open the URI in a viewer app. */
    public void executeAction(Action action) {
        // Only URI actions have an effect in this stub. Every other action type, such as a jump to
        // another page, is ignored, unlike the SDK's fragment, which also runs those actions.
        if (action instanceof UriAction && getContext() != null) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((UriAction) action).getUri())));
        }
    }

    /** The pages show the file's own annotations, so a change to one kept in memory has nothing to redraw. */
    public void notifyAnnotationHasChanged(Annotation annotation) {
    }

    public PdfDocument getDocument() {
        return document;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        setPageIndex(pageIndex, false);
    }

    /** Shows the page's spread; a page outside the document is ignored. */
    public void setPageIndex(int pageIndex, boolean animated) {
        if (pageIndex < 0 || document != null && pageIndex >= document.getPageCount()) return;
        boolean changed = pageIndex != this.pageIndex;
        this.pageIndex = pageIndex;
        if (document == null || pageList == null) return;
        if (animated) pageList.smoothScrollToPosition(spreadOf(pageIndex));
        else pageList.scrollToPosition(spreadOf(pageIndex));
        if (changed) onPageChanged(document, pageIndex);
    }

    /** The stand-in does not zoom. */
    public float getZoomScale(int pageIndex) {
        // This stub gives 1 for every page index, while the SDK's fragment reports the page's
        // current zoom scale.
        return 1f;
    }

    public void setOnDocumentLongPressListener(OnDocumentLongPressListener listener) {
        longPressListener = listener;
    }

    public void addDrawableProvider(PdfDrawableProvider provider) {
        drawableProviders.add(provider);
        provider.setOnDrawablesChangedListener(this::redraw);
        redraw();
    }

    public void removeDrawableProvider(PdfDrawableProvider provider) {
        drawableProviders.remove(provider);
        provider.setOnDrawablesChangedListener(null);
        redraw();
    }

    private void redraw() {
        if (pageList != null && pageList.getAdapter() != null) pageList.getAdapter().notifyDataSetChanged();
    }

    private int spreadOf(int page) {
        int spread = 0;
        while (spread + 1 < spreads.size() && spreads.get(spread + 1) <= page) spread++;
        return spread;
    }

    private int pagesIn(int spread) {
        return (spread + 1 < spreads.size() ? spreads.get(spread + 1) : document.getPageCount()) - spreads.get(spread);
    }

    /** Finds the page and the point on it (page points from the top left corner) under the touch, and the link there. */
    private void onTap(MotionEvent event, boolean longPress) {
        View child = pageList == null ? null : pageList.findChildViewUnder(event.getX(), event.getY());
        int spread = child == null ? RecyclerView.NO_POSITION : pageList.getChildAdapterPosition(child);
        ImageView image = (ImageView) child;
        if (spread == RecyclerView.NO_POSITION || document == null || image.getDrawable() == null) return;
        float[] point = {event.getX() - child.getLeft() - child.getPaddingLeft(), event.getY() - child.getTop() - child.getPaddingTop()};
        Matrix toImage = new Matrix();
        image.getImageMatrix().invert(toImage);
        toImage.mapPoints(point);
        int pageWidth = image.getDrawable().getIntrinsicWidth() / pagesIn(spread);
        int inSpread = Math.max(0, Math.min((int) point[0] / pageWidth, pagesIn(spread) - 1));
        int page = spreads.get(spread) + inSpread;
        float scale = pageWidth / document.getPageSize(page).getWidth();
        PointF pagePoint = new PointF((point[0] - inSpread * pageWidth) / scale, point[1] / scale);
        Annotation annotation = null;
        try {
            annotation = document.getAnnotationAt(page, pagePoint);
        } catch (IOException e) {
            Log.e("PdfFragment", "The page's annotations could not be read", e);
        }
        if (!longPress) onPageClick(document, page, event, pagePoint, annotation);
        else if (longPressListener != null) longPressListener.onDocumentLongPress(document, page, event, pagePoint, annotation);
    }

    /** Renders the spread's pages side by side at the list's width, with the drawables over them. */
    private Bitmap renderSpread(RecyclerView list, int spread) throws IOException {
        int width = list.getWidth() > 0 ? list.getWidth() : list.getResources().getDisplayMetrics().widthPixels;
        int pageWidth = width / pagesIn(spread);
        Bitmap[] pages = new Bitmap[pagesIn(spread)];
        int height = 0;
        for (int i = 0; i < pages.length; i++) {
            pages[i] = document.renderPage(spreads.get(spread) + i, pageWidth, 0);
            height = Math.max(height, pages[i].getHeight());
        }
        Bitmap shown = Bitmap.createBitmap(pageWidth * pages.length, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        for (int i = 0; i < pages.length; i++) {
            int page = spreads.get(spread) + i;
            float scale = pageWidth / document.getPageSize(page).getWidth();
            canvas.drawBitmap(pages[i], i * pageWidth, 0, null);
            canvas.save();
            canvas.translate(i * pageWidth, 0);
            canvas.scale(scale, scale);
            for (PdfDrawableProvider provider : drawableProviders) provider.draw(canvas, page);
            canvas.restore();
        }
        return shown;
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView list;

        PageAdapter(RecyclerView list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return document == null ? 0 : spreads.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView page = new ImageView(parent.getContext());
            boolean fitWidth = configuration.getFitMode() == PageFitMode.FIT_TO_WIDTH;
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fitWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            page.setAdjustViewBounds(fitWidth);
            int padding = configuration.getPagePadding();
            page.setPadding(padding, padding, padding, padding);
            if (configuration.isInvertColors()) page.setColorFilter(new ColorMatrixColorFilter(INVERT));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                ((ImageView) holder.itemView).setImageBitmap(renderSpread(list, position));
            } catch (IOException e) {
                Log.e("PdfFragment", "The page could not be rendered", e);
            }
        }
    }
}
