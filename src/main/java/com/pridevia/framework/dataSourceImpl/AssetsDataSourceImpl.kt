/*
 * Fetches an asset URL from the remote API by posting a JSON request envelope through
 * performRequest, which yields a Result of AssetModel. The request body is built on each call from
 * the module, action and parameter-name constants.
 */
package com.pridevia.framework.dataSourceImpl

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pridevia.data.data.dataSource.AssetsDataSource
import com.pridevia.data.domain.model.AssetModel
import com.pridevia.framework.network.AssetsRetrofitApi
import com.pridevia.framework.network.performRequest
import javax.inject.Inject

class AssetsDataSourceImpl @Inject constructor(
    private val retrofitApi: AssetsRetrofitApi,
) : AssetsDataSource {
    /**
     * The mapping lambda passes the decoded AssetModel through unchanged.
     */
    override suspend fun getAssetUrl(assetName: String): Result<AssetModel> = performRequest(
        {
            retrofitApi.getAssetUrl(createGetAssetUrlRequestBody(assetName))
        }
    ) { result: AssetModel ->
        result
    }

    /**
     * For assetName "gold" the body is
     * {"payload":[{"module":"utility","action":"instrumentAssets","parameters":{"asset":"gold"}}]}.
     */
    private fun createGetAssetUrlRequestBody(
        assetName: String
    ): JsonObject {
        val array = JsonArray()
        array.add(
            JsonObject().apply {
                addProperty("module", MODULE)
                addProperty("action", ACTION)
                add("parameters", JsonObject().apply {
                    addProperty(ASSET_NAME, assetName)
                })
            }
        )
        return JsonObject().apply {
            add("payload", array)
        }
    }
}
