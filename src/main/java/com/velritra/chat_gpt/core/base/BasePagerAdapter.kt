/*
 * ViewPager2 adapter that shows a list of fragments; set replaces the whole list and notifies the
 * pager.
 */
package com.velritra.chat_gpt.core.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BasePagerAdapter : FragmentStateAdapter {
    private var fragments = listOf<Fragment>()

    constructor(fragment: Fragment) : super(fragment)
    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)
    constructor(manager: FragmentManager, lifecycle: Lifecycle) : super(
        manager, lifecycle
    )

    /**
     * Returns the stored instance, so createFragment and getFragment give the same object for a
     * position.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun getFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int = fragments.size

    // Ids follow the fragment, not its position, so a new list of the same size is shown.
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()

    /**
     * Uses the same hash ids as getItemId, so after set the adapter can tell which saved fragments
     * are no longer in the list.
     */
    override fun containsItem(itemId: Long): Boolean = fragments.any { it.hashCode().toLong() == itemId }

    fun set(list: List<Fragment>) {
        this.fragments = list
        notifyDataSetChanged()
    }
}
