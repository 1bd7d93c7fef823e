package com.velritra.chat_gpt.function.language

import android.content.Context
import com.velritra.chat_gpt.R
import java.util.Locale

object LanguageManager {
    /**
     * Fresh items on every read, since SetLanguageActivity marks one of them selected. The JVM
     * getter is renamed so it does not clash with getLanguages().
     */
    @get:JvmName("languageList")
    val languages: List<Language>
        get() = listOf(
            Language(R.string.english, "en", R.drawable.ic_en),
            Language(R.string.french, "fr", R.drawable.ic_fr),
            Language(R.string.spanish, "es", R.drawable.ic_es),
            Language(R.string.german, "de", R.drawable.ic_germany),
            Language(R.string.portuguese, "pt", R.drawable.ic_pt),
            Language(R.string.hindi, "hi", R.drawable.ic_hi),
            // Locale gives Indonesian as "in" on some platforms and "id" on others.
            Language(R.string.indonesian, Locale("id").language, R.drawable.ic_indonesia),
            Language(R.string.italian, "it", R.drawable.ic_italy),
            Language(R.string.japanese, "ja", R.drawable.ic_japan),
            Language(R.string.korean, "ko", R.drawable.ic_south_korea),
            Language(R.string.russian, "ru", R.drawable.ic_russia),
            Language(R.string.arabic, "ar", R.drawable.ic_saudi_arabia),
            Language(R.string.chinese, "zh", R.drawable.ic_china),
            Language(R.string.thai, "th", R.drawable.ic_thailand),
            Language(R.string.turkish, "tr", R.drawable.ic_turkey),
            Language(R.string.vietnamese, "vi", R.drawable.ic_vietnam),
        )

    fun getLanguages(): List<Language> = languages

    /**
     * The shown name of a language code; English when the code is not listed.
     */
    fun getTextLanguage(context: Context, code: String): String =
        context.getString((languages.firstOrNull { it.symbol == code } ?: languages.first()).name)

    /**
     * The code of a shown name; English's code when the name is not listed.
     */
    fun getSymbolLanguage(context: Context, name: String): String =
        (languages.firstOrNull { context.getString(it.name) == name } ?: languages.first()).symbol
}
