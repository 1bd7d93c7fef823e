/*
 * Runs tabbed navigation in which each page owns its own back stack of fragments inside one
 * container. The constructor asks FragmentAction for the root fragments and the FragmentManager,
 * builds one stack per root and adds the root at pageIndex to the container. pushFragment and
 * popFragment work within the current page's stack, and showFragment switches pages. Each runs one
 * transaction committed with state loss allowed, and each updates the fragments' currentScreen,
 * inLeft, outLeft and noAnimation flags. isKeep chooses hide/show over detach/attach for fragments
 * leaving the screen.
 */
package com.velritra.chat_gpt.core

import androidx.fragment.app.FragmentManager
import com.velritra.chat_gpt.core.base.BaseFragment
import com.velritra.chat_gpt.core.utils.isNotNullAndEmpty
import java.util.Stack

class FragmentHelper(
    fragmentAction: FragmentAction,
    val isKeep: Boolean = false,
    defaultIndex: Int = 0
) {

    private var fragmentAction: FragmentAction? = fragmentAction
    val layoutId: Int = fragmentAction.containerId
    private var fragmentManager: FragmentManager? = fragmentAction.setFragmentManager()
    /**
     * There is one stack per page, in initFragment order. The bottom of each stack is the page
     * root and the top is the visible fragment. It stays uninitialized when initFragment returns
     * an empty list.
     */
    private lateinit var pageList: ArrayList<Stack<BaseFragment<*>>>
    var pageSize = 0
        private set
    var buildFragments: ArrayList<BaseFragment<*>>? = null
        private set
    var childPage: Int = -1
    /**
     * This is the index of the visible page. showFragment changes it only after its transaction
     * has been queued.
     */
    var pageIndex = defaultIndex

    init {
        buildFragments = fragmentAction.initFragment()
        initFragments(buildFragments!!)
    }


    interface FragmentAction {
        val containerId: Int
        fun initFragment(): ArrayList<BaseFragment<*>>
        fun setFragmentManager(): FragmentManager
    }

    private fun initFragments(fragments: ArrayList<BaseFragment<*>>) {

        // With no fragments, pageList is never created and pageSize stays 0, so later calls that
        // index pageList throw.
        if (fragments.size == 0) return
        pageList = ArrayList(fragments.size)
        pageSize = fragments.size

        fragments.forEach {
            val fragmentStack = Stack<BaseFragment<*>>()
            fragmentStack.push(it)
            pageList.add(fragmentStack)
        }


        // defaultIndex must lie within the fragment list, or this lookup throws
        // IndexOutOfBoundsException.
        val fragment: BaseFragment<*> = pageList[pageIndex].peek()

        if (!fragment.isAdded && !fragment.isDetached) {
            fragment.noAnimation = true
            fragmentManager?.beginTransaction()?.also {
                it.add(layoutId, fragment)
                it.commitAllowingStateLoss()
            }
        } else {
            showFragment(pageIndex)
        }

    }

    fun clearAll() {
        if (buildFragments.isNotNullAndEmpty()) {
            fragmentManager?.beginTransaction()?.let {
                buildFragments?.forEach { will ->
                    it.remove(will)
                }
                // This also removes every other fragment the manager holds, such as pushed ones
                // that are not in buildFragments.
                fragmentManager?.fragments?.forEach { will ->
                    it.remove(will)
                }
                it.commitAllowingStateLoss()
            }
        }
        pageList.clear()
        buildFragments?.clear()
        buildFragments = null
        fragmentAction = null
        fragmentManager = null
    }

    /**
     * Classes are matched by simple name, and the search starts at the stack bottom. Example: for
     * stack [A, B, C] and class B, the result is 3 - 1 - 1 = 1.
     */
    fun <E : BaseFragment<*>> findIndexFragmentChild(aClass: Class<E>): Int {
        val sizePage = pageList[pageIndex].size
        for (i in 0 until sizePage) {
            val baseFragment: BaseFragment<*> = pageList[pageIndex][i]
            if (aClass.simpleName == baseFragment.javaClass.simpleName) {
                // Returns the pop level that leaves the matched fragment on top: the number of
                // fragments above it (0 for the top one, which popFragment refuses).
                return sizePage - 1 - i
            }
        }
        // A result of -1 is rejected by popFragment because its level is <= 0.
        return -1
    }

    fun <E : BaseFragment<*>> findIndexFragmentHorizontal(aClass: Class<E>): Int {
        val sizePage = pageList.size
        for (i in 0 until sizePage) {
            // Only each page's root is compared, not fragments pushed above it.
            val baseFragment: BaseFragment<*> = pageList[i][0]
            if (aClass.simpleName == baseFragment.javaClass.simpleName) {
                return i
            }
        }
        return -1
    }

    fun getCurrentFragment(): BaseFragment<*>? {
        var fragment: BaseFragment<*>? = null
        // An out-of-range pageIndex yields null instead of throwing.
        if (pageIndex in 0 until pageSize) {
            fragment = pageList[pageIndex].peek()
        }
        return fragment
    }

    fun getCurrentPageSize(): Int = pageList[pageIndex].size

    fun getFragment(page: Int): BaseFragment<*>? {
        var fragment: BaseFragment<*>? = null
        if (page in 0 until pageSize) {
            fragment = pageList[page].peek()
        }
        return fragment
    }

    fun peek(): BaseFragment<*> {
        return pageList[pageIndex].peek()
    }

    @JvmOverloads
    fun popFragment(level: Int = 1): Boolean {
        if (level <= 0) return false
        if (pageList[pageIndex].size <= level) {
            return false
        } else {
            fragmentManager?.beginTransaction()?.also { ft ->
                repeat(level) {
                    val fragment: BaseFragment<*> = pageList[pageIndex].pop()
                    fragment.currentScreen = false
                    fragment.outLeft = false
                    fragment.setUserVisibleHint(false)
                    ft.remove(fragment)
                }
                // The new top is attached or shown to mirror how pushFragment detached or hid it.
                val fragment: BaseFragment<*> = pageList[pageIndex].peek()
                fragment.currentScreen = true
                fragment.setUserVisibleHint(true)
                fragment.inLeft = true

                if (!isKeep) {
                    ft.attach(fragment)
                } else {
                    ft.show(fragment)
                }

                ft.commitAllowingStateLoss()
            }
            return true
        }
    }

    fun popFragmentToRoot(): Boolean {
        // A stack holding only its root gives level 0, which popFragment rejects, so the result is
        // false.
        val level = pageList[pageIndex].size - 1
        return popFragment(level)
    }

    /**
     * The first matching fragment is left on top. The result is false when nothing matches or the
     * match is already on top.
     */
    fun <Fragment : BaseFragment<*>> popToFragment(aClass: Class<Fragment>) = popFragment(findIndexFragmentChild(aClass))

    /**
     * The push affects only the current page. The previous top is detached, which destroys its
     * view, or hidden, which keeps its view, depending on isKeep.
     */
    fun pushFragment(fragment: BaseFragment<*>) {
        val oldFragment: BaseFragment<*> = pageList[pageIndex].peek()

        pageList[pageIndex].push(fragment)

        fragment.apply {
            currentScreen = true
            noAnimation = false
            inLeft = false
        }
        oldFragment.apply {
            noAnimation = false
            currentScreen = false
            outLeft = true
            userVisibleHint = false
        }
        fragmentManager?.beginTransaction()?.also { ft ->
            ft.add(layoutId, fragment)
            if (!isKeep) {
                ft.detach(oldFragment)
            } else {
                ft.hide(oldFragment)
            }

            ft.commitAllowingStateLoss()
        }
    }

    /**
     * References are reset as in clearAll, but no transaction runs, so the fragments stay in the
     * manager.
     */
    fun remove() {
        pageList.clear()
        buildFragments?.clear()
        buildFragments = null
        fragmentAction = null
        fragmentManager = null
    }

    fun showFragment(index: Int) {
        // An out-of-range index or the already visible page is a no-op.
        if (index !in 0 until pageSize || index == pageIndex) {
            return
        }
        val newFragment = pageList[index].peek()
        val oldFragment = pageList[pageIndex].peek()

        // The direction flags come from the index order. Example: going from page 2 to 0 makes the
        // new fragment enter from the left; going from 0 to 2 makes the old one leave to the left.
        if (pageIndex > index) {
            newFragment.inLeft = true
            oldFragment.outLeft = false
        } else {
            newFragment.inLeft = false
            oldFragment.outLeft = true
        }
        newFragment.currentScreen = true
        newFragment.noAnimation = false

        oldFragment.currentScreen = false
        oldFragment.noAnimation = false
        oldFragment.userVisibleHint = false
        fragmentManager?.beginTransaction()?.also { ft ->

            if (newFragment.isDetached || newFragment.isAdded) {
                newFragment.userVisibleHint = true
                if (!isKeep) {
                    ft.attach(newFragment)
                } else {
                    ft.show(newFragment)
                }

            } else {
                ft.add(layoutId, newFragment)
            }

            if (!isKeep) {
                ft.detach(oldFragment)
            } else {
                ft.hide(oldFragment)
            }
            ft.commitAllowingStateLoss()
        }
        pageIndex = index
    }
}
