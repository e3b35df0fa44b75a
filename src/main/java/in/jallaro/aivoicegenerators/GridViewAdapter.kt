/*
 * Binds a fixed list of sites into grid cells and keeps each cell's star in step with the saved
 * favourites. While attached to a RecyclerView, it observes getAllWebsites and caches the saved
 * URLs, and binding reads that cache to choose the star. A tap flips the cache at once and inserts
 * or deletes the row on the IO dispatcher; the observer's next refresh then replaces the cache
 * with what the table really holds.
 */
package `in`.jallaro.aivoicegenerators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The grid of sites: name, description, and a star that saves or removes the site as a favourite. */
class GridViewAdapter(private val websites: List<Website>) : RecyclerView.Adapter<GridViewAdapter.ViewHolder>() {

    /**
     * URLs are compared by value; the type is nullable because WebsiteEntity.websiteUrl is.
     */
    private var savedUrls: Set<String?> = emptySet()
    private var favorites: LiveData<List<WebsiteEntity>>? = null
    /**
     * Runs on the main thread after each change to the table, replacing the whole cache and
     * rebinding every cell.
     */
    private val favoritesObserver = Observer<List<WebsiteEntity>> { saved ->
        savedUrls = saved.map { it.websiteUrl }.toSet()
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
        val descriptionTextView: TextView = view.findViewById(R.id.descriptionTextView)
        val favoriteImageView: ImageView = view.findViewById(R.id.favoriteImageView)
    }

    /**
     * observeForever needs no lifecycle owner; the removeObserver on detach is what stops updates.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        favorites = AppDatabase.getInstance(recyclerView.context).websiteDao().getAllWebsites()
        favorites?.observeForever(favoritesObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        favorites?.removeObserver(favoritesObserver)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.grid_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val website = websites[position]
        holder.titleTextView.text = website.name
        holder.descriptionTextView.text = website.description
        holder.favoriteImageView.setImageResource(if (website.url in savedUrls) R.drawable.star_on else R.drawable.star_off)
        holder.favoriteImageView.setOnClickListener { star ->
            val dao = AppDatabase.getInstance(star.context).websiteDao()
            // The star changes at once; the database is written off the main thread.
            if (website.url in savedUrls) {
                savedUrls = savedUrls - website.url
                CoroutineScope(Dispatchers.IO).launch { dao.deleteWebsiteByUrl(website.url) }
            } else {
                savedUrls = savedUrls + website.url
                CoroutineScope(Dispatchers.IO).launch {
                    dao.insertWebsite(WebsiteEntity(0, website.name, website.description, website.url, true))
                }
            }
            // bindingAdapterPosition is read when the tap happens, so the rebind reaches the
            // cell's current position even if it moved since binding.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = websites.size
}
