// Stand-in for the HtmlTextView library (org.sufficientlysecure:html-textview): loads <img>
// sources over HTTP with Picasso into placeholders and redraws the text when each arrives.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.net.URI;
import java.util.HashSet;
import java.util.Set;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    // Picasso holds targets weakly, so pending ones are kept here until they finish.
    private static final Set<Target> PENDING = new HashSet<>();

    private final TextView view;
    private final String baseUrl;
    private final boolean matchParentWidth;

    public HtmlHttpImageGetter(TextView view, String baseUrl, boolean matchParentWidth) {
        this.view = view;
        this.baseUrl = baseUrl;
        this.matchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final Placeholder placeholder = new Placeholder();
        String url = baseUrl == null ? source : URI.create(baseUrl).resolve(source).toString();
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                PENDING.remove(this);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int viewWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                if (matchParentWidth && viewWidth > 0) {
                    height = height * viewWidth / width;
                    width = viewWidth;
                }
                placeholder.drawable = new BitmapDrawable(view.getResources(), bitmap);
                placeholder.drawable.setBounds(0, 0, width, height);
                placeholder.setBounds(0, 0, width, height);
                view.setText(view.getText());
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                PENDING.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        PENDING.add(target);
        // Images come through Picasso's shared instance and its cache, whereas the library's
        // getter downloads each one itself in a background task.
        Picasso.get().load(url).into(target);
        return placeholder;
    }

    // Empty until the image arrives, then draws it.
    static class Placeholder extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
