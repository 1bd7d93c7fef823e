package com.velritra.chat_gpt.api.response

/**
 * The backend wraps every answer as {"data": [...]}.
 */
class BaseResponse<T> {
    var data: List<T>? = null
}
