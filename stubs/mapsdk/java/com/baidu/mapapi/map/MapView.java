// Stand-in for the map SDK (stubs/mapsdk): a renderer. No tiles: it draws a plain background, the
// route lines, the markers' icons and a my-location dot, placed around the status target at the
// status zoom (256 * 2^zoom pixels per 360 degrees, both axes). A drag pans the map and fires the
// status listener; a tap is hit-tested against the markers' icons and fires the marker listener;
// every touch goes to the touch listener first.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends View {
    private static final float ICON_SIZE = 24;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Bitmap> icons = new HashMap<Integer, Bitmap>();
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing in this stub, unlike the SDK's MapView, where they pause,
     * resume and release the map's rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    private double scale() {
        return 256 * Math.pow(2, map.status.zoom) / 360;
    }

    private float x(LatLng p) {
        return (float) (getWidth() / 2f + (p.longitude - map.status.target.longitude) * scale());
    }

    /**
     * Latitude is mapped linearly at the same scale as longitude, unlike the SDK's Mercator-based
     * projection. At zoom 12, both axes get 256*4096/360, about 2913 pixels per degree.
     */
    private float y(LatLng p) {
        return (float) (getHeight() / 2f - (p.latitude - map.status.target.latitude) * scale());
    }

    private Bitmap icon(Marker m) {
        if (m.icon == null) {
            return null;
        }
        if (!icons.containsKey(m.icon.resourceId)) {
            icons.put(m.icon.resourceId, BitmapFactory.decodeResource(getResources(), m.icon.resourceId));
        }
        return icons.get(m.icon.resourceId);
    }

    /** The icon's area, its bottom centre on the marker's point. */
    private RectF bounds(Marker m) {
        Bitmap b = icon(m);
        float w = b == null ? ICON_SIZE : b.getWidth(), h = b == null ? ICON_SIZE : b.getHeight();
        float px = x(m.position), py = y(m.position);
        return new RectF(px - w / 2, py - h, px + w / 2, py);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEEEADF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(0xFF2F6FDE);
        for (Overlay o : map.overlays) {
            if (o instanceof Polyline && ((Polyline) o).points != null) {
                List<LatLng> pts = ((Polyline) o).points;
                for (int i = 1; i < pts.size(); i++) {
                    canvas.drawLine(x(pts.get(i - 1)), y(pts.get(i - 1)), x(pts.get(i)), y(pts.get(i)), paint);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Overlay o : map.overlays) {
            if (o instanceof Marker) {
                Bitmap b = icon((Marker) o);
                RectF r = bounds((Marker) o);
                if (!RectF.intersects(r, new RectF(0, 0, getWidth(), getHeight()))) {
                    continue;
                }
                if (b != null) {
                    canvas.drawBitmap(b, r.left, r.top, paint);
                } else {
                    paint.setColor(0xFFD93025);
                    canvas.drawOval(r, paint);
                }
            }
        }
        // My location is drawn as a plain dot, without the accuracy circle or direction arrow that
        // the SDK's my-location layer shows.
        MyLocationData me = map.getLocationData();
        if (me != null) {
            LatLng p = new LatLng(me.latitude, me.longitude);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x(p), y(p), 10, paint);
            paint.setColor(0xFF1A73E8);
            canvas.drawCircle(x(p), y(p), 7, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    map.fireStart();
                }
                if (dragging) {
                    LatLng t = map.status.target;
                    map.status = new MapStatus(new LatLng(t.latitude + (event.getY() - lastY) / scale(),
                            t.longitude - (event.getX() - lastX) / scale()), map.status.zoom);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    map.fireChange();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.fireFinish();
                } else {
                    tap(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.fireFinish();
                }
                break;
        }
        return true;
    }

    /** The topmost marker under the tap goes to the marker listener. */
    private void tap(float tx, float ty) {
        List<Overlay> all = new ArrayList<Overlay>(map.overlays);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof Marker && bounds((Marker) all.get(i)).contains(tx, ty)) {
                if (map.markerListener != null) {
                    map.markerListener.onMarkerClick((Marker) all.get(i));
                }
                return;
            }
        }
    }
}
