/*
 * Data-binding adapters that load images into ImageViews through Glide and underline link text.
 * The WebP transformation gives animated WebP images the same fit-center scaling as static ones.
 */
package com.pelviria.app.utils

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.pelviria.app.BuildConfig
import com.pelviria.app.R

/**
 * 加載首頁分頁icon圖片
 */
@BindingAdapter("tabIconImage")
fun ImageView.loadImage(drawable: Int) {
    val tran = FitCenter()

    Glide.with(this.context)
        .load(drawable)
        .optionalTransform(tran)
        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(tran))
        .into(this)
}

/**
 * 加載載入中圖片，無網址時使用預設動畫
 */
@BindingAdapter("app:loadingImage")
fun ImageView?.setLoadingImage(logoUrl: String?) {
    if (this == null) return
    // A null or empty URL falls back to the bundled loading animation; Glide takes either a
    // resource id or a URL string.
    val loadImg :Any = if (logoUrl.isNullOrEmpty()) R.drawable.game_animation_loading_normal
    else logoUrl
    println("Binding setLoadingImage:$loadImg")

    Glide.with(this.context)
        .load(loadImg)
        .override(this.width)
        .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(FitCenter()))
        .into(this)
}

/**
 * 加載首頁Logo文字大圖片
 */
@BindingAdapter("app:logoImage")
fun ImageView?.setLogoImage(logoUrl: String?) {
    if (this == null) return
    // "null" 表示未設定本地Logo資源
    val logoName: String? = BuildConfig.login_logo.takeIf { it != "null" }
    // getIdentifier returns 0 when no drawable has that name, so 0 becomes null and the remote URL
    // is used instead.
    val resId: Int? = logoName?.let { resources.getIdentifier(it, "drawable", context.packageName).takeIf { id -> id != 0 } }

    if (resId != null) {
        this.setImageResource(resId)
    } else if (logoUrl != null) {
        println("Binding setLogoImage:$logoUrl")
        // Only URLs with an http or https scheme are loaded; any other value leaves the view
        // unchanged, and a failed load shows the default logo.
        if (logoUrl.contains("http://") || logoUrl.contains("https://")) {
            Glide.with(this.context)
                // 加載遠端圖片
                .load(logoUrl)
                .error(R.drawable.login_img_logo_normal)
                .into(this)
        }
    }
}

@BindingAdapter("app:textLink")
fun TextView.setLinkText(txt: String) {
    // Wraps the text in a u tag so it renders underlined.
    this.text = Html.fromHtml("<u>$txt</u>")
}
