/*
 * Shows bundled websites in a two-column grid and lets the options-menu search narrow them.
 * onCreateView builds the grid with an empty adapter and starts two background loads. Each load
 * parses JSON raw resources with Moshi on the IO dispatcher, stores the result in fields, then
 * switches to Main to call filterAndDisplayWebsites. That method reads the shared fields
 * newWebsites, allWebsites and searchQuery, so search edits and finished loads all end in the same
 * redraw.
 */
package `in`.jallaro.aivoicegenerators

import android.content.ContentValues.TAG
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Fragment2 : Fragment() {

    private lateinit var recyclerView: RecyclerView
    /**
     * Written by both loaders and shown whenever the query is blank.
     */
    private var newWebsites: List<Website> = emptyList()
    /**
     * Holds the websites resource followed by the new_websites entries and is the only list
     * searched; until fetchAllWebsites finishes it stays empty, so an early query shows an empty
     * grid.
     */
    private var allWebsites: List<Website> = emptyList()
    private var searchQuery: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_2, container, false)
        setHasOptionsMenu(true)
        recyclerView = view.findViewById(R.id.recyclerView2)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // Gives the grid an adapter before either load finishes.
        recyclerView.adapter = GridViewAdapter(emptyList())
        fetchNewWebsites()
        fetchAllWebsites()
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu, menu)

        val searchItem = menu.findItem(R.id.app_bar_search)
        val searchView = searchItem.actionView as SearchView

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to the SearchView default; filtering already runs
                // on every change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is treated as empty, which is blank and restores the new-websites
                // list.
                searchQuery = newText.orEmpty()
                filterAndDisplayWebsites()
                return true
            }
        })

        // Set up favorites menu item to open FavoritesActivity
        val favoritesItem = menu.findItem(R.id.action_favorites)
        favoritesItem.setOnMenuItemClickListener {
            val intent = Intent(requireContext(), FavoritesActivity::class.java)
            startActivity(intent)
            true
        }
    }

    private fun fetchNewWebsites() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val newJsonData = requireContext().resources.openRawResource(R.raw.new_websites).bufferedReader().use { it.readText() }
                val moshi: Moshi = Moshi.Builder().build()
                val newType = Types.newParameterizedType(List::class.java, Website::class.java)

                val adapter: JsonAdapter<List<Website>> = moshi.adapter(newType)
                // A JSON null parses to null and becomes an empty list here.
                newWebsites = adapter.fromJson(newJsonData) ?: emptyList()

                // The field is written off the main thread, but the grid is only touched on Main.
                withContext(Dispatchers.Main) {
                    filterAndDisplayWebsites()
                }
            } catch (e: Exception) {
                // On failure the fields keep their previous values and the grid is not redrawn.
                Log.e(TAG, "Failed to read new JSON file", e)
            }
        }
    }


    private fun fetchAllWebsites() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val allJsonData = requireContext().resources.openRawResource(R.raw.websites).bufferedReader().use { it.readText() }
                val moshi: Moshi = Moshi.Builder().build()
                val allType = Types.newParameterizedType(List::class.java, Website::class.java)

                val adapter: JsonAdapter<List<Website>> = moshi.adapter(allType)
                // This local shadows the field; the combined list is stored through this@Fragment2
                // below.
                val allWebsites = adapter.fromJson(allJsonData) ?: emptyList()

                // Fetch newWebsites
                val newJsonData = requireContext().resources.openRawResource(R.raw.new_websites).bufferedReader().use { it.readText() }
                // Reparsing new_websites here means the combined list does not wait for
                // fetchNewWebsites; whichever loader finishes last triggers the final redraw.
                newWebsites = adapter.fromJson(newJsonData) ?: emptyList()

                // Combine newWebsites with allWebsites
                this@Fragment2.allWebsites = allWebsites + newWebsites

                withContext(Dispatchers.Main) {
                    filterAndDisplayWebsites()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to read JSON files", e)
            }
        }
    }

    private fun filterAndDisplayWebsites() {

        // isNotBlank treats whitespace-only text as no search. With query "ai", a site whose name
        // or description contains "AI" in any case matches.
        val filteredWebsites = if (searchQuery.isNotBlank()) {
            // User is searching, display filtered websites from allWebsites
            allWebsites.filter {
                it.name.contains(searchQuery, ignoreCase = true) ||
                        it.description.contains(searchQuery, ignoreCase = true)
            }
        } else {
            newWebsites
        }

        // A fresh adapter replaces the old one on every redraw.
        recyclerView.adapter = GridViewAdapter(filteredWebsites)
    }

}
