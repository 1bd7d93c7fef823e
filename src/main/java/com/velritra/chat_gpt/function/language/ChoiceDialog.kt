/*
 * Fills a RecyclerView through an inline adapter over names, inflating item_choice rows and
 * checking the one equal to current. Nothing is kept between binds, so each bind sets the text,
 * the check and the click handler again.
 */
package com.velritra.chat_gpt.function.language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.base.dialog.BaseDialog

/**
 * Lists names with the current one checked; tapping a name calls back with it and dismisses.
 * The defaults give the no-argument constructor a fragment needs when it is restored.
 */
class ChoiceDialog(
    private val title: String = "",
    private val names: List<String> = emptyList(),
    private val current: String = "",
    private val callback: (String) -> Unit = {},
) : BaseDialog() {

    override val layoutId = R.layout.dialog_choice

    override fun init() {
        // The title comes from the constructor, so a restored dialog shows the empty default.
        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        requireView().findViewById<RecyclerView>(R.id.rvChoice).run {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // An empty names list leaves the dialog showing only its title.
                override fun getItemCount() = names.size

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_choice, parent, false)
                ) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    val name = names[position]
                    holder.itemView.findViewById<TextView>(R.id.tvItem).text = name
                    // This is plain string equality: if current matches no name, no row is
                    // checked, and repeated names are all checked.
                    holder.itemView.findViewById<RadioButton>(R.id.rbCheck).isChecked =
                        name == current
                    // Set on every bind so a recycled row calls back with its current name; the
                    // callback runs before the dialog closes.
                    holder.itemView.setOnClickListener {
                        callback(name)
                        dismiss()
                    }
                }
            }
        }
    }
}
