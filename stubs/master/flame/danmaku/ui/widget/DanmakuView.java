package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView: danmakus whose time has come scroll from right to left
 * in rows, each drawn through the context's ViewCacheStuffer (or as plain text).
 */
public class DanmakuView extends View {
    private static final long CROSS_MILLIS = 4000;

    private final List<BaseDanmaku> waiting = new ArrayList<>();
    private final List<Shown> shown = new ArrayList<>();
    private final SparseArray<ViewCacheStuffer.ViewHolder> holders = new SparseArray<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean started;
    private long startUptime;

    private static final class Shown {
        BaseDanmaku danmaku;
        int viewType, width, height, row;
        long enterTime;
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing in this stub, which keeps no drawing cache, unlike DanmakuFlameMaster, which
     * switches its drawing cache on or off.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's danmakus; the callback is told prepared() right after. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        IDanmakus danmakus = parser.getDanmakus();
        if (danmakus instanceof Danmakus) {
            synchronized (waiting) {
                waiting.addAll(((Danmakus) danmakus).items());
            }
        }
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    public void start() {
        started = true;
        startUptime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /** Stops drawing and drops every danmaku. */
    public void release() {
        started = false;
        synchronized (waiting) {
            waiting.clear();
        }
        shown.clear();
    }

    /** ms since start(). */
    public long getCurrentTime() {
        return started ? SystemClock.uptimeMillis() - startUptime : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (waiting) {
            waiting.add(danmaku);
        }
        postInvalidate();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onDraw(Canvas canvas) {
        if (!started || config == null) {
            return;
        }
        long now = getCurrentTime();
        ViewCacheStuffer stuffer = config.getCacheStuffer();
        synchronized (waiting) {
            Iterator<BaseDanmaku> it = waiting.iterator();
            while (it.hasNext()) {
                BaseDanmaku danmaku = it.next();
                if (danmaku.getTime() <= now) {
                    it.remove();
                    enter(danmaku, now, stuffer);
                }
            }
        }
        long cross = (long) (CROSS_MILLIS / config.getScrollSpeedFactor());
        Iterator<Shown> it = shown.iterator();
        while (it.hasNext()) {
            Shown item = it.next();
            float x = getWidth() - (getWidth() + item.width) * (now - item.enterTime) / (float) cross;
            if (x + item.width < 0) {
                it.remove();
                if (stuffer != null) {
                    stuffer.releaseResource(item.danmaku);
                }
                continue;
            }
            canvas.save();
            canvas.translate(x, item.row * item.height);
            // With no cache stuffer set, this stub draws bare text in the danmaku's size and
            // colour only, unlike DanmakuFlameMaster, which falls back to its own default stuffer.
            if (stuffer != null) {
                View view = bind(stuffer, item);
                view.draw(canvas);
            } else {
                styleText(item.danmaku);
                canvas.drawText(String.valueOf(item.danmaku.text), 0, -paint.ascent(), paint);
            }
            canvas.restore();
        }
        if (callback != null) {
            callback.updateTimer(timer);
        }
        if (!shown.isEmpty() || !waiting.isEmpty()) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void enter(BaseDanmaku danmaku, long now, ViewCacheStuffer stuffer) {
        Shown item = new Shown();
        item.danmaku = danmaku;
        item.enterTime = now;
        if (stuffer != null) {
            stuffer.prepare(danmaku, false);
            item.viewType = stuffer.getItemViewType(shown.size(), danmaku);
            View view = bind(stuffer, item);
            item.width = view.getMeasuredWidth();
            item.height = view.getMeasuredHeight();
        } else {
            styleText(danmaku);
            item.width = (int) paint.measureText(String.valueOf(danmaku.text));
            item.height = (int) (paint.descent() - paint.ascent());
        }
        item.width += 2 * danmaku.padding;
        item.height += 2 * danmaku.padding;
        // the first row whose last danmaku has fully come in
        int rows = Math.max(1, getHeight() / Math.max(1, item.height));
        item.row = 0;
        for (int row = 0; row < rows; row++) {
            if (!rowBusy(row)) {
                item.row = row;
                break;
            }
        }
        shown.add(item);
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
    }

    private boolean rowBusy(int row) {
        for (Shown other : shown) {
            if (other.row == row && getWidth() - (getWidth() + other.width) * (getCurrentTime() - other.enterTime)
                    / (float) (CROSS_MILLIS / config.getScrollSpeedFactor()) + other.width > getWidth()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private View bind(ViewCacheStuffer stuffer, Shown item) {
        ViewCacheStuffer.ViewHolder holder = holders.get(item.viewType);
        if (holder == null) {
            holder = stuffer.onCreateViewHolder(item.viewType);
            holders.put(item.viewType, holder);
        }
        styleText(item.danmaku);
        stuffer.onBindViewHolder(item.viewType, holder, item.danmaku, config.getDisplayerConfig(), paint);
        View view = holder.itemView;
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void styleText(BaseDanmaku danmaku) {
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
    }
}
