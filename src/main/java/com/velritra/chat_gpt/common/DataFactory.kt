/*
 * Supplies hard-coded topic and suggestion data for the chat screens, keyed by an integer topic
 * type from 1 to 11. getTopicData builds the topic list, while getDataForTypeTopic and
 * getSuggestForTopic map a stored type back to its title, icon and prompt suggestions. The three
 * must stay in step: each type uses the same string, icon and suggestion array in all of them.
 * Every call builds new objects and resolves strings through the given context.
 */
package com.velritra.chat_gpt.common

import android.content.Context
import com.velritra.chat_gpt.R
import com.velritra.chat_gpt.model.SuggestChat
import com.velritra.chat_gpt.model.SuggestText
import com.velritra.chat_gpt.model.Topic

object DataFactory {

    /**
     * Returns the string resource id first and the drawable id second; for example, type 6 yields
     * business_assistant_work with ic_business.
     */
    fun getDataForTypeTopic(type: Int): Pair<Int, Int> {
        // Types outside 1..11, such as 0 or 12, hit the else branch and get the free_chat title
        // paired with the interviewer icon.
        return when (type) {
            1 -> R.string.interviewer to R.drawable.ic_interviewer
            2 -> R.string.education to R.drawable.ic_education
            3 -> R.string.composer to R.drawable.ic_composer
            4 -> R.string.love to R.drawable.ic_love
            5 -> R.string.developer to R.drawable.ic_developer
            6 -> R.string.business_assistant_work to R.drawable.ic_business
            7 -> R.string.ideas_business to R.drawable.ic_idea_business
            8 -> R.string.advertiser to R.drawable.ic_advertiser
            9 -> R.string.language_expert to R.drawable.ic_language_expert
            10 -> R.string.mental_health_advisor to R.drawable.ic_mental
            11 -> R.string.content_creation to R.drawable.ic_content_creation
            else -> R.string.free_chat to R.drawable.ic_interviewer
        }
    }

    /**
     * Builds three suggestion groups in a fixed order (example, capabilities, limitations), each
     * with three texts read from string resources.
     */
    fun getSuggestData(context: Context): List<SuggestChat> {
        val items = mutableListOf<SuggestChat>()

        // Only this group's entries set isArrow to true; the capabilities and limitations entries
        // leave it unset and carry text alone.
        val exampleChat = SuggestChat()
        exampleChat.icon = R.drawable.ic_example
        exampleChat.name = context.getString(R.string.example)
        exampleChat.listSuggest = listOf(
            SuggestText().apply {
                text = context.getString(R.string.ms_example_1)
                isArrow = true
            },
            SuggestText().apply {
                text = context.getString(R.string.ms_example_2)
                isArrow = true
            },
            SuggestText().apply {
                text = context.getString(R.string.ms_example_3)
                isArrow = true
            }
        )
        items.add(exampleChat)

        val capabilitiesChat = SuggestChat()
        capabilitiesChat.icon = R.drawable.ic_capabilities
        capabilitiesChat.name = context.getString(R.string.capabilities)
        capabilitiesChat.listSuggest = listOf(
            SuggestText().apply {
                text = context.getString(R.string.ms_capabilities_1)
            },
            SuggestText().apply {
                text = context.getString(R.string.ms_capabilities_2)
            },
            SuggestText().apply {
                text = context.getString(R.string.ms_capabilities_3)
            }
        )
        items.add(capabilitiesChat)

        val limitChat = SuggestChat()
        limitChat.icon = R.drawable.ic_limit
        limitChat.name = context.getString(R.string.limitations)
        limitChat.listSuggest = listOf(
            SuggestText().apply {
                text = context.getString(R.string.ms_limit_1)
            },
            SuggestText().apply {
                text = context.getString(R.string.ms_limit_2)
            },
            SuggestText().apply {
                text = context.getString(R.string.ms_limit_3)
            }
        )
        items.add(limitChat)

        // A new mutable list is built on each call and returned typed as List, so callers see it
        // as read-only.
        return items
    }

    /**
     * Returns the prompt suggestions for a topic type from string-array resources; for example,
     * type 3 reads suggest_composer.
     */
    fun getSuggestForTopic(context: Context, type: Int): Array<String> {
        // Unknown types give an empty array rather than a free-chat fallback like the one
        // getDataForTypeTopic uses, so a type with no topic gets no suggestions.
        return when (type) {
            1 -> context.resources.getStringArray(R.array.suggest_interviewer)
            2 -> context.resources.getStringArray(R.array.suggest_education)
            3 -> context.resources.getStringArray(R.array.suggest_composer)
            4 -> context.resources.getStringArray(R.array.suggest_love)
            5 -> context.resources.getStringArray(R.array.suggest_developer)
            6 -> context.resources.getStringArray(R.array.suggest_business_assistant_work)
            7 -> context.resources.getStringArray(R.array.suggest_ideas_business)
            8 -> context.resources.getStringArray(R.array.suggest_advertiser)
            9 -> context.resources.getStringArray(R.array.suggest_language_expert)
            10 -> context.resources.getStringArray(R.array.suggest_mental_health_advisor)
            11 -> context.resources.getStringArray(R.array.suggest_content_creation)
            else -> emptyArray()
        }
    }

    /**
     * Builds the eleven topics in type order from 1 to 11, each with its type code, icon, title
     * and description string.
     */
    fun getTopicData(context: Context): List<Topic> {
        val items = mutableListOf<Topic>()

        // The type stored here is the key later passed to getDataForTypeTopic and
        // getSuggestForTopic, so it must match the cases there.
        val interviewerTopic = Topic()
        interviewerTopic.type = 1
        interviewerTopic.icon = R.drawable.ic_interviewer
        interviewerTopic.name = context.getString(R.string.interviewer)
        interviewerTopic.content = context.getString(R.string.content_interviewer)
        items.add(interviewerTopic)

        val educationTopic = Topic()
        educationTopic.type = 2
        educationTopic.icon = R.drawable.ic_education
        educationTopic.name = context.getString(R.string.education)
        educationTopic.content = context.getString(R.string.content_education)
        items.add(educationTopic)

        val composerTopic = Topic()
        composerTopic.type = 3
        composerTopic.icon = R.drawable.ic_composer
        composerTopic.name = context.getString(R.string.composer)
        composerTopic.content = context.getString(R.string.content_composer)
        items.add(composerTopic)

        val loveTopic = Topic()
        loveTopic.type = 4
        loveTopic.icon = R.drawable.ic_love
        loveTopic.name = context.getString(R.string.love)
        loveTopic.content = context.getString(R.string.content_love)
        items.add(loveTopic)

        val developerTopic = Topic()
        developerTopic.type = 5
        developerTopic.icon = R.drawable.ic_developer
        developerTopic.name = context.getString(R.string.developer)
        developerTopic.content = context.getString(R.string.content_developer)
        items.add(developerTopic)

        // Type 6 pairs business_assistant_work with ic_business, the same pair getDataForTypeTopic
        // returns for 6.
        val businessAssistantTopic = Topic()
        businessAssistantTopic.type = 6
        businessAssistantTopic.icon = R.drawable.ic_business
        businessAssistantTopic.name = context.getString(R.string.business_assistant_work)
        businessAssistantTopic.content = context.getString(R.string.content_business_assistant_work)
        items.add(businessAssistantTopic)

        val developIdeasBusiness = Topic()
        developIdeasBusiness.type = 7
        developIdeasBusiness.icon = R.drawable.ic_idea_business
        developIdeasBusiness.name = context.getString(R.string.ideas_business)
        developIdeasBusiness.content = context.getString(R.string.content_ideas_business)
        items.add(developIdeasBusiness)

        val advertiserTopic = Topic()
        advertiserTopic.type = 8
        advertiserTopic.icon = R.drawable.ic_advertiser
        advertiserTopic.name = context.getString(R.string.advertiser)
        advertiserTopic.content = context.getString(R.string.content_advertiser)
        items.add(advertiserTopic)

        val languageExpertTopic = Topic()
        languageExpertTopic.type = 9
        languageExpertTopic.icon = R.drawable.ic_language_expert
        languageExpertTopic.name = context.getString(R.string.language_expert)
        languageExpertTopic.content = context.getString(R.string.content_language_expert)
        items.add(languageExpertTopic)

        val mentalHealthAdvisor = Topic()
        mentalHealthAdvisor.type = 10
        mentalHealthAdvisor.icon = R.drawable.ic_mental
        mentalHealthAdvisor.name = context.getString(R.string.mental_health_advisor)
        mentalHealthAdvisor.content = context.getString(R.string.content_mental_health_advisor)
        items.add(mentalHealthAdvisor)

        // Type 11 is the highest case. Adding a topic needs a new branch in both switches, or the
        // new type falls to their else results.
        val contentCreationTopic = Topic()
        contentCreationTopic.type = 11
        contentCreationTopic.icon = R.drawable.ic_content_creation
        contentCreationTopic.name = context.getString(R.string.content_creation)
        contentCreationTopic.content = context.getString(R.string.content_content_creation)
        items.add(contentCreationTopic)

        // Holds one Topic per type with no duplicates, so each topic's list position is its type
        // minus one.
        return items
    }

}
