/*
 * Shows every saved favourite in a two-column grid. It builds a new adapter from the database rows
 * each time they change.
 */
package `in`.jallaro.aivoicegenerators

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The saved sites, in the same grid as Fragment2's, kept current by the database. */
class FavoritesActivity : AppCompatActivity(R.layout.activity_favorites) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recyclerView: RecyclerView = findViewById(R.id.favoriteRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // Each emission maps the rows back to Website. Unstarring a site here deletes its row, and
        // the next emission drops it from the grid.
        AppDatabase.getInstance(this).websiteDao().getAllWebsites().observe(this) { saved ->
            recyclerView.adapter = GridViewAdapter(saved.map { Website(it.title, it.description, it.websiteUrl) })
        }
    }
}
