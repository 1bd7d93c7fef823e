/*
 * Turns Topic items into rows of layout_item_topic for the multi-view adapter, and claims only
 * items that are Topic instances. Each view holder sets its "start chat" click handler once, when
 * it is created. At click time the handler reads the holder's current item, so a recycled row
 * reports the topic it now shows. bind only fills the icon, title and content views.
 */
package com.velritra.chat_gpt.function.topic.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.core.multiviewadapter.ItemBinder
import com.velritra.chat_gpt.core.multiviewadapter.ItemViewHolder
import com.velritra.chat_gpt.core.views.FontTextView
import com.velritra.chat_gpt.model.Topic

class TopicBinder(private val listener: Listener) : ItemBinder<Topic, TopicBinder.TopicVH>() {
	interface Listener {
		fun startChatTopic(topic: Topic)
	}
	
	override fun createViewHolder(parent: ViewGroup): TopicVH = TopicVH(inflate(parent, R.layout.layout_item_topic), listener)
	
	override fun canBindData(item: Any) = item is Topic
	
	override fun bindViewHolder(holder: TopicVH, item: Topic) = holder.bind(item)
	
	class TopicVH(view: View, private val listener: Listener) : ItemViewHolder<Topic>(view) {
		init {
			containerView.findViewById<FontTextView>(R.id.tvStartChat).setOnClickListener {
				listener.startChatTopic(getItem())
			}
		}
		
		// The views are looked up again on every bind. The icon is used as a drawable resource id.
		fun bind(item: Topic) {
			containerView.findViewById<AppCompatImageView>(R.id.icIcon).setImageResource(item.icon)
			containerView.findViewById<FontTextView>(R.id.tvTitle).text = item.name
			containerView.findViewById<FontTextView>(R.id.tvContent).text = item.content
		}
	}
}
