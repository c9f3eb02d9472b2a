// Stand-in for GiphyGridView of the Giphy UI SDK (com.giphy.sdk.ui, not served): a plain vertical grid of the
// content's images (drawn by Glide); a tap hands that media to the callback.
package com.giphy.sdk.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.pagination.GPHContent

class GiphyGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {

    var callback: GPHGridCallback? = null

    /** 1 is vertical, the only way this grid scrolls. */
    var direction = 1

    var spanCount: Int
        get() = numColumns
        set(value) { numColumns = value }

    private var content: GPHContent? = null
    private var media: List<Media> = emptyList()

    init {
        setOnItemClickListener { _, _, position, _ -> callback?.didSelectMedia(media[position]) }
        adapter = object : BaseAdapter() {
            override fun getCount() = media.size
            override fun getItem(position: Int) = media[position]
            override fun getItemId(position: Int) = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Square cells: the grid's width shared by its columns.
                val side = (width / numColumns.coerceAtLeast(1)).coerceAtLeast(1)
                val image = convertView as? ImageView ?: ImageView(context)
                image.layoutParams = AbsListView.LayoutParams(side, side)
                Glide.with(image).load(media[position].images.original?.gifUrl).into(image)
                return image
            }
        }
    }

    /** Loads the content unless it is already shown; a failed load leaves the grid empty. */
    fun setContent(content: GPHContent) {
        if (content === this.content) return
        this.content = content
        content.load { list ->
            if (content !== this.content) return@load
            media = list.orEmpty()
            (adapter as BaseAdapter).notifyDataSetChanged()
            callback?.contentDidUpdate(media.size)
        }
    }

    fun setCellPadding(padding: Int) {
        horizontalSpacing = padding
        verticalSpacing = padding
    }

    fun setShowCheckeredBackground(show: Boolean) {
        // A plain light grey is drawn in place of the SDK's checkered pattern.
        setBackgroundColor(if (show) Color.LTGRAY else Color.TRANSPARENT)
    }
}
