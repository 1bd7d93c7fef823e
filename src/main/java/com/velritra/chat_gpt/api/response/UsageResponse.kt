package com.velritra.chat_gpt.api.response

/**
 * The free messages that remain, as {"count": 3}.
 */
class UsageResponse {
    var count: Int? = null
}
