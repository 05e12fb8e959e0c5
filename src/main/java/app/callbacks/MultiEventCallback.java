/*
 * Implements callback interfaces from RxJava, Compose, ExoPlayer and the datatransport library in
 * one class, with kind choosing behaviour where a method reads it. Only d computes a
 * kind-dependent value: kinds 4 and 5 convert between encoded and linear values, and other kinds
 * return the input. accept and invoke only cast their argument, so a wrong type throws
 * ClassCastException and nothing else happens. Several constructors accept ExoPlayer event data
 * but keep only an int, either passed in or fixed per signature.
 */
package app.callbacks;

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout;
import androidx.compose.foundation.pager.PagerStateKt;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Mostly no-op callbacks for several libraries; {@code kind} selects the behaviour.
 */
public final class MultiEventCallback implements Consumer, SnapPositionInLayout, DoubleFunction, VisualTransformation, TransportScheduleCallback, ListenerSet.Event, ListenerSet.IterationFinishedEvent, com.google.android.exoplayer2.util.Consumer {

    /**
     * kind is the only state. Every constructor sets it, and no event argument is stored.
     */
    public final int kind;

    @Override public void a(Exception exception) {

    }

    /**
     * Kind 0 accepts any object, kind 1 requires a Throwable, and every other kind requires a
     * Disposable. Null passes all the casts.
     */
    @Override public void accept(Object object) {
        switch(kind) {
            case 0: {
                return;
            }
            case 1 : {
                Throwable t = (Throwable) object;
                return;
            }
            default : {
                Disposable disposable = (Disposable) object;
                return;
            }
        }
    }

    /**
     * Reads PagerStateKt.a and returns 0 whatever the four arguments are.
     */
    @Override public int b(int i, int j, int k, int l) {
        float f = PagerStateKt.a;
        return 0;
    }

    @Override public TransformedText c(AnnotatedString text) {
        // Returns the text unchanged, paired with OffsetMapping.Companion.a.
        return new TransformedText(text, OffsetMapping.Companion.a);
    }

    /**
     * Example for kind 5 with v = -0.5: r = 0.5 is at least 0.04045, so pow(0.5 × 0.94787 +
     * 0.05213, 2.4) = pow(0.52607, 2.4) ≈ 0.214, and copySign gives -0.214. Kind 4 maps 0.214 back
     * to about 0.5.
     */
    @Override public final double d(final double v) {
        switch(kind) {
            case 4: {
                // sRGB encoding of a linear value, sign preserved
                double r = v < 0.0 ? - v : v;
                return Math.copySign(r >= 0.0031308049535603718 ? (Math.pow(r, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991 : r / 0.07739938080495357, v);
            }
            case 5 : {
                // sRGB decoding to a linear value, sign preserved
                double r = v < 0.0 ? - v : v;
                return Math.copySign(r >= 0.04045 ? Math.pow(r * 0.9478672985781991 + 0.05213270142180095,2.4) : r * 0.07739938080495357, v);
            }
            default : {
                return v;
            }
        }
    }

    @Override public void e(Object o, FlagSet f) {

    }

    /**
     * Every branch, default included, only calls getClass, so kind makes no difference. A null
     * listener throws NullPointerException, and a non-AnalyticsListener fails the cast.
     */
    @Override public void invoke(Object o) {
        int k = kind;
        AnalyticsListener listener = (AnalyticsListener) o;
        switch(k) {
            case 9 : {
                listener.getClass();
                return;
            }
            case 10: {
                listener.getClass();
                return;
            }
            case 11: {
                listener.getClass();
                return;
            }
            case 12 : {
                listener.getClass();
                return;
            }
            case 13 : {
                listener.getClass();
                return;
            }
            case 14 : {
                listener.getClass();
                return;
            }
            case 15 : {
                listener.getClass();
                return;
            }
            case 16 : {
                listener.getClass();
                return;
            }
            case 17 : {
                listener.getClass();
                return;
            }
            case 18 : {
                listener.getClass();
                return;
            }
            case 19 : {
                listener.getClass();
                return;
            }
            case 20 : {
                listener.getClass();
                return;
            }
            case 21 : {
                listener.getClass();
                return;
            }
            case 22 : {
                listener.getClass();
                return;
            }
            case 23 : {
                listener.getClass();
                return;
            }
            case 24: {
                listener.getClass();
                return;
            }
            case 26: {
                listener.getClass();
                return;
            }
            case 27: {
                listener.getClass();
                return;
            }
            default: {
                listener.getClass();
                return;
            }

        }
    }

    /**
     * This constructor and the next two store only their int argument. The four after them ignore
     * all arguments and fix kind by signature: (EventTime, long) gives 11, (EventTime, boolean,
     * int) gives 15, (EventTime, int, boolean) gives 23, and (int, long, EventTime) gives 13.
     */
    public MultiEventCallback(final AnalyticsListener.EventTime eventTime, final Object object, final int arg) {
        kind = arg;
    }

    public MultiEventCallback(final AnalyticsListener.EventTime eventTime, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final int arg) {
        kind = arg;
    }

    public MultiEventCallback(final AnalyticsListener.EventTime eventTime, final int arg1) {
        kind = arg1;
    }

    public MultiEventCallback(AnalyticsListener.EventTime eventTime, long l) {
        kind = 11;
    }

    public MultiEventCallback(AnalyticsListener.EventTime eventTime, boolean b, int i) {
        kind = 15;
    }

    public MultiEventCallback(AnalyticsListener.EventTime eventTime, int i, boolean b) {
        kind = 23;
    }

    public MultiEventCallback(int i, long l, AnalyticsListener.EventTime eventTime) {
        kind = 13;
    }

    /**
     * Used where no event data applies, for example kinds 4 and 5 for the conversions in d.
     */
    public MultiEventCallback(int arg1) {
        kind = arg1;
    }

}
