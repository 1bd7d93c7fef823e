/*
 * Shows the saved chats from ChatViewModel's history LiveData and loads them again each time its
 * pager page is selected. Tapping a row opens that chat to continue it. Delete asks for
 * confirmation, then deletes through the view model and drops the row at once. An empty list swaps
 * in a no-data view with a button that moves the pager to another page.
 */
package com.velritra.chat_gpt.function.history

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.common.ConfirmDialog
import com.velritra.chat_gpt.common.IFragment
import com.velritra.chat_gpt.common.Navigator
import com.velritra.chat_gpt.core.base.BaseFragment
import com.velritra.chat_gpt.core.multiviewadapter.ListSection
import com.velritra.chat_gpt.core.multiviewadapter.MultiViewAdapter
import com.velritra.chat_gpt.core.utils.setVisibility
import com.velritra.chat_gpt.function.MainActivity
import com.velritra.chat_gpt.function.chat.ChatViewModel
import com.velritra.chat_gpt.function.history.adapter.HistoryBinder
import com.velritra.chat_gpt.model.History

class HistoryFragment : BaseFragment<ChatViewModel>(), IFragment {

    /**
     * One section lasts for the fragment's lifetime; show replaces its items.
     */
    private val historySection = ListSection<History>()
    /**
     * The list currently on screen, kept so a deleted entry can be subtracted from it.
     */
    private var histories = listOf<History>()

    override fun getClassViewModel() = ChatViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_history

    override fun init() {
        val adapter = MultiViewAdapter()
        adapter.registerItemBinders(HistoryBinder(object : HistoryBinder.Listener {
            override fun openHistory(history: History) {
                Navigator.openChat(requireContext(), history = history)
            }

            override fun deleteHistory(history: History) {
                confirmDelete(history)
            }
        }))
        adapter.addSection(historySection)
        requireView().findViewById<RecyclerView>(R.id.rvHistory).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvHistory).adapter = adapter
        requireView().findViewById<View>(R.id.tvGoToTopic).setOnClickListener {
            (activity as? MainActivity)?.moveTo(1)
        }
        viewModel.historyData().observe(viewLifecycleOwner) { show(it) }
        // Loads after the observer is attached, so the first result is shown.
        viewModel.getHistory()
    }

    // The pager may select this page before the fragment has its view; init loads then.
    override fun onPageSelected() {
        if (view != null) viewModel.getHistory()
    }

    private fun confirmDelete(history: History) {
        ConfirmDialog.create()
            .setContent(getString(R.string.ms_confirm_delete))
            .setPositiveClick {
                viewModel.deleteHistory(history.id)
                // The row disappears without waiting for a reload; minus drops the first entry
                // equal to history.
                show(histories - history)
            }
            .showDialog(childFragmentManager)
    }

    private fun show(list: List<History>) {
        histories = list
        historySection.set(list)
        // Exactly one of the list and the empty view is visible.
        requireView().findViewById<View>(R.id.rvHistory).setVisibility(list.isNotEmpty())
        requireView().findViewById<View>(R.id.llNoData).setVisibility(list.isEmpty())
    }
}
