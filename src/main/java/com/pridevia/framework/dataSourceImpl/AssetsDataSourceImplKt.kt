/*
 * Request field values that AssetsDataSourceImpl puts into each asset URL request body.
 */
package com.pridevia.framework.dataSourceImpl

const val MODULE = "utility"
const val ACTION = "instrumentAssets"
const val ASSET_NAME = "asset"
