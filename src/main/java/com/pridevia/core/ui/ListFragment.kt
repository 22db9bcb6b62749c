/*
 * Shows a vertical list of items in a RecyclerView fed by one of two adapters, chosen by
 * useListAdapter. newInstance builds the chosen adapter right away, so setItems can run before the
 * view exists, and onCreateView then attaches that same adapter. An instance the framework
 * recreates has no theme mediator and no adapter, so it removes itself in onCreate.
 */
package com.pridevia.core.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.core.R
import com.pridevia.core.interactors.AppModuleThemeMediator

class ListFragment<T : ViewHolder<K>, K> private constructor(
    private val layoutId: Int,
    private val viewHolderClass: Class<T>,
    private val appModuleThemeMediator: AppModuleThemeMediator?,
    private val useListAdapter: Boolean,
    private val onItemClick: ((Int) -> Unit)? = null
) : Fragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Only the adapter matching useListAdapter is ever initialized; reading the other lateinit
     * field throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SimpleAdapter<T, K>
    private lateinit var adapter2: SimpleAdapter2<T, K>
    private var items: List<K>? = null

    /**
     * The framework's, when it recreates the fragment after a rotation or a restored process. The
     * rows and the theme came from the view that added the fragment, which adds a new one, so
     * onCreate removes this one.
     */
    @Suppress("UNCHECKED_CAST")
    constructor() : this(0, ViewHolder::class.java as Class<T>, null, true)

    companion object {
        fun <T : ViewHolder<K>, K> newInstance(
            layoutId: Int,
            viewHolderClass: Class<T>,
            useListAdapter: Boolean = true,
            appModuleThemeMediator: AppModuleThemeMediator,
            onItemClick: ((Int) -> Unit)? = null
        ): ListFragment<T, K> {
            val listFragment = ListFragment<T, K>(
                layoutId,
                viewHolderClass,
                appModuleThemeMediator,
                useListAdapter,
                onItemClick
            )
            // Must run before onCreateView or setItems, since both read the lateinit adapter; it
            // relies on the non-null mediator passed here.
            listFragment.initAdapter()
            return listFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (appModuleThemeMediator == null) {
            // A null mediator marks a framework-created instance, which could not build an
            // adapter, so it is dropped from its parent's manager.
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_list, container, false)

        // Initialize RecyclerView
        recyclerView = rootView.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // This is the same instance that setItems feeds, so lists submitted before or after the
        // view exists both reach it.
        recyclerView.adapter = if (useListAdapter) adapter else adapter2

        return rootView
    }

    fun setItems(items: List<K>) {
        this.items = items

        // Forwards to whichever adapter initAdapter built; the adapter does not depend on the
        // RecyclerView, so this works while no view exists.
        if (useListAdapter) {
            adapter.submitList(items)
        } else {
            adapter2.submitList(items)
        }
    }

    /**
     * The !! requires a mediator, which only newInstance supplies.
     */
    fun initAdapter() {
        if (useListAdapter) {
            adapter = SimpleAdapter(
                appModuleThemeMediator!!,
                layoutId,
                viewHolderClass,
                onItemClick
            )
        } else {
            adapter2 = SimpleAdapter2(
                appModuleThemeMediator!!,
                layoutId,
                viewHolderClass,
                onItemClick
            )
        }
    }
}
