/*
 * Renders HTML into a TextView. The content is parsed and reserialized with Jsoup, then handed to
 * DialogTimesErrorConsumer with a click listener and an image getter, and bound to the view by
 * into. Glide fetches images inside the HTML as bitmaps and passes them back through the
 * DownloadTask callback, with fitWidth on and a maximum width of the screen width minus 30 dp.
 * Link movement is set first so that links in the rendered text respond to taps.
 */
package com.frame.core.widget.htmltext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.frame.core.utils.DisplayUtils

import org.jsoup.Jsoup

import lib.common.widget.html.text.core.HtmlImageGetter
import lib.common.widget.html.text.core.TeamInfoContract
import lib.common.widget.html.text.core.DialogTimesErrorConsumer

object BindHtmlAdapter {
    @JvmStatic
    fun loadHtmlText(textView: TextView, content: String?) {
        textView.movementMethod = LinkMovementMethod.getInstance()
        // Null content becomes an empty document, so the view is still bound rather than skipped.
        val document = Jsoup.parse(content ?: "")
        DialogTimesErrorConsumer.parse(document.toString())
            .setListener(object : TeamInfoContract {
                // Image and link clicks are accepted and ignored.
                override fun onImageClick(
                    context: Context?,
                    imageUrlList: List<String?>?,
                    position: Int
                ) {
                }

                override fun onLinkClick(context: Context?, url: String?) {
                }
            })
            .setImageGetter(object : HtmlImageGetter {
                override fun loadImage(url: String?, downloadTask: HtmlImageGetter.DownloadTask?) {
                    Glide.with(textView.context).asBitmap().load(url)
                        .into(object : SimpleTarget<Bitmap?>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                downloadTask?.onResourceReady(resource)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                downloadTask?.onLoadFailed()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }

                // Returning null means this getter supplies no placeholder or error image of its
                // own.
                override fun getDefaultDrawable(): Drawable? {
                    return null
                }

                override fun getErrorDrawable(): Drawable? {
                    return null
                }

                override fun fitWidth(): Boolean {
                    return true
                }

                // If dp2px converts at density 3, a 1080 px wide screen gives 1080 − 90 = 990 px.
                override fun getMaxWidth(): Int {
                    return DisplayUtils.getScreenWidth(textView.context) - DisplayUtils.dp2px(
                        textView.context,
                        30
                    )
                }
            }).into(textView)
    }
}
