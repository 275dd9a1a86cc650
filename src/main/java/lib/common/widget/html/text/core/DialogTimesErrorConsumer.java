/*
 * parse and fromHtml both create a consumer, the two setters configure it in a chain, and into
 * does the work. into parses the source with an image getter built on the HtmlImageGetter, then
 * lays click spans over every image and link when a listener is set. Each image is first a
 * LevelListDrawable showing the placeholder. When the asynchronous load ends, show adds the result
 * at level 1 and sets the same text again so the TextView measures the new size.
 */
package lib.common.widget.html.text.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders HTML into a TextView: images come through an HtmlImageGetter (placeholder first, the
 * bitmap once loaded, scaled down to the maximum width), and taps on images and links go to a
 * TeamInfoContract.
 */
public class DialogTimesErrorConsumer {

  private final String source;
  private TeamInfoContract listener;
  private HtmlImageGetter imageGetter;

  private DialogTimesErrorConsumer(String source) {
    // A null source is stored as an empty string, so Html.fromHtml is never given null.
    this.source = source == null ? "" : source;
  }

  public static DialogTimesErrorConsumer parse(String source) {
    return new DialogTimesErrorConsumer(source);
  }

  public static DialogTimesErrorConsumer fromHtml(String source) {
    return parse(source);
  }

  public DialogTimesErrorConsumer setListener(TeamInfoContract listener) {
    this.listener = listener;
    return this;
  }

  public DialogTimesErrorConsumer setImageGetter(HtmlImageGetter imageGetter) {
    this.imageGetter = imageGetter;
    return this;
  }

  public void into(final TextView textView) {
    if (textView == null) {
      return;
    }
    // Without an HtmlImageGetter, Html gets a null getter and deals with img tags by itself.
    Html.ImageGetter getter = imageGetter == null ? null : new Html.ImageGetter() {
      @Override
      public Drawable getDrawable(String url) {
        return loadInto(textView, url);
      }
    };
    Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        ? Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, getter, null)
        : Html.fromHtml(source, getter, null);
    SpannableStringBuilder text = new SpannableStringBuilder(spanned);
    // Click spans and LinkMovementMethod are added only when a listener is set. Without a listener
    // the original URLSpans stay, but no movement method is installed here.
    if (listener != null) {
      addClicks(text, textView.getContext());
      if (!(textView.getMovementMethod() instanceof LinkMovementMethod)) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
      }
    }
    textView.setText(text);
  }

  private void addClicks(SpannableStringBuilder text, final Context context) {
    // The source URLs are collected in span order, and each image's click passes the whole list
    // plus its own index. For example, with three images, a tap on the second calls onImageClick
    // with position 1.
    ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
    final List<String> urls = new ArrayList<>();
    for (ImageSpan image : images) {
      urls.add(image.getSource());
    }
    for (int i = 0; i < images.length; i++) {
      final int position = i;
      // The ImageSpan stays in place for drawing; the ClickableSpan over the same range only adds
      // the tap.
      text.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          listener.onImageClick(context, urls, position);
        }
      }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
      int start = text.getSpanStart(link);
      int end = text.getSpanEnd(link);
      // The URLSpan is removed so that its default behaviour of opening the URL does not compete
      // with the listener's span on the same range.
      text.removeSpan(link);
      text.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          listener.onLinkClick(context, link.getURL());
        }
      }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  /** A drawable that shows the placeholder now and the loaded bitmap (level 1) later. */
  private Drawable loadInto(final TextView textView, String url) {
    final LevelListDrawable drawable = new LevelListDrawable();
    Drawable placeholder = imageGetter.getDefaultDrawable();
    if (placeholder != null) {
      // The placeholder is level 0 and sets the first bounds. Without a placeholder the bounds
      // stay empty until the load ends.
      drawable.addLevel(0, 0, placeholder);
      drawable.setBounds(0, 0, placeholder.getIntrinsicWidth(), placeholder.getIntrinsicHeight());
    }
    imageGetter.loadImage(url, new HtmlImageGetter.DownloadTask() {
      @Override
      public void onResourceReady(Bitmap bitmap) {
        show(textView, drawable, new BitmapDrawable(textView.getResources(), bitmap));
      }

      @Override
      public void onLoadFailed() {
        Drawable error = imageGetter.getErrorDrawable();
        // With no error drawable, a failed load leaves the placeholder in place.
        if (error != null) {
          show(textView, drawable, error);
        }
      }
    });
    return drawable;
  }

  private void show(TextView textView, LevelListDrawable holder, Drawable image) {
    int width = image.getIntrinsicWidth();
    int height = image.getIntrinsicHeight();
    int maxWidth = imageGetter.getMaxWidth();
    // Scales down to maxWidth, or to exactly maxWidth when fitWidth is true, and keeps the aspect
    // ratio. For example, 1200 by 800 with maxWidth 600 gives 600 by 400. Multiplying before
    // dividing avoids losing precision.
    if (width > 0 && maxWidth > 0 && (width > maxWidth || imageGetter.fitWidth())) {
      height = height * maxWidth / width;
      width = maxWidth;
    }
    // Intrinsic sizes can be -1 for drawables without one, so negative sizes are clamped to 0.
    Rect bounds = new Rect(0, 0, Math.max(width, 0), Math.max(height, 0));
    image.setBounds(bounds);
    holder.addLevel(1, 1, image);
    holder.setBounds(bounds);
    holder.setLevel(1);
    // Changing the drawable's bounds does not re-measure the line it sits on. Setting the text
    // again forces a new layout.
    textView.setText(textView.getText());
  }
}
