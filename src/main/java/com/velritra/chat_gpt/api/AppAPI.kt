/*
 * Declares the chat backend's HTTP calls for Retrofit. Each one returns an Rx Single of the raw
 * Response wrapping a BaseResponse, so callers see the status code as well as the body's data
 * list.
 */
package com.velritra.chat_gpt.api

import com.velritra.chat_gpt.api.request.SendMessageRequest
import com.velritra.chat_gpt.api.response.BaseResponse
import com.velritra.chat_gpt.api.response.ChatMessageResponse
import com.velritra.chat_gpt.api.response.UsageResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AppAPI {

    /** The free messages that remain. */
    @GET("api/usage")
    fun usage(): Single<Response<BaseResponse<UsageResponse>>>

    /** Adds the reward's messages and answers the new count. */
    @POST("api/rewards")
    fun rewards(): Single<Response<BaseResponse<UsageResponse>>>

    /**
     * Posts the request as the JSON body.
     */
    @POST("api/message")
    fun sendMessage(@Body request: SendMessageRequest): Single<Response<BaseResponse<ChatMessageResponse>>>
}
