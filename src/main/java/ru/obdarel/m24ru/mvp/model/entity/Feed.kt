/*
 * Groups a feed's two article lists and its optional top article and carries them through a
 * Parcel. Articles are written with Article.writeToParcel directly and read back with
 * Article.CREATOR, so no class name is stored and the reader must follow the same order: articles
 * count and items, news count and items, then a presence flag and the top article.
 */
package ru.obdarel.m24ru.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Feed(
    @Json(name = "articles")
    val articles: List<Article>,
    @Json(name = "news")
    val news: List<Article>,
    @Json(name = "top")
    val top: Article?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<Article>().apply {
            repeat(parcel.readInt()) {
                add(Article.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<Article>().apply {
            repeat(parcel.readInt()) {
                add(Article.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else Article.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(articles.size)
        articles.forEach {
            it.writeToParcel(parcel, flags)
        }

        parcel.writeInt(news.size)
        news.forEach {
            it.writeToParcel(parcel, flags)
        }

        // A 0 flag means no top article follows; the constructor reads the flag before deciding
        // whether to read one.
        if (top == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            top.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feed> {
        override fun createFromParcel(parcel: Parcel): Feed {
            return Feed(parcel)
        }

        override fun newArray(size: Int): Array<Feed?> {
            return arrayOfNulls(size)
        }
    }
}
