package com.veldevio.views

import com.pridevia.server.trading.AccountImpl
import com.veldevio.utils.SortDirection

/**
 * Data class for the user sort choice, eq/cfd respective
 */
data class SortData(
	internal var sortTypeCDF: SortType? = SortType.NONE,
	internal var sortTypeEQ: SortType? = SortType.NONE,
	internal var sortDirectionCFD: SortDirection? = SortDirection.ASC,
	internal var sortDirectionEQ: SortDirection? = SortDirection.ASC
) {
	/**
	 * get the sortType according to user account type
	 */
	fun getSortType(type: AccountImpl.TradingAccountType?): SortType? {
		// CFD and SB share the CFD field; any other type, including null, reads the EQ field.
		return when (type) {
			AccountImpl.TradingAccountType.CFD, AccountImpl.TradingAccountType.SB -> {
				sortTypeCDF
			}
			else -> {
				sortTypeEQ
			}
		}
	}

	/**
	 * set the sortType according to user account type
	 */
	fun setSortType(sortType: SortType?, type: AccountImpl.TradingAccountType?) {
		// Only CFD, SB and EQ are written; other types and null change nothing, though the getter
		// reads EQ for them.
		when (type) {
			AccountImpl.TradingAccountType.CFD, AccountImpl.TradingAccountType.SB -> {
				sortTypeCDF = sortType
			}
			AccountImpl.TradingAccountType.EQ -> {
				sortTypeEQ = sortType
			}
			else -> {
				return
			}
		}
	}

	/**
	 * get the sortDirection according to user account type
	 */
	fun getSortDirection(type: AccountImpl.TradingAccountType?): SortDirection? {
		// Same mapping as getSortType: non-CFD/SB types, including null, read the EQ direction.
		return when (type) {
			AccountImpl.TradingAccountType.CFD, AccountImpl.TradingAccountType.SB -> {
				sortDirectionCFD
			}
			else -> {
				sortDirectionEQ
			}
		}
	}

	/**
	 * set the sortDirection according to user account type
	 */
	fun setSortDirection(sortDirection: SortDirection?, type: AccountImpl.TradingAccountType?) {
		when (type) {
			AccountImpl.TradingAccountType.CFD, AccountImpl.TradingAccountType.SB -> {
				sortDirectionCFD = sortDirection
			}
			AccountImpl.TradingAccountType.EQ -> {
				sortDirectionEQ = sortDirection
			}
			else -> {
				return
			}
		}
	}

	/**
	 * flip the sortDirection ASC->DESC, else->ASC according to user account type
	 */
	fun flipSortDirection(type: AccountImpl.TradingAccountType?) {
		// Anything not ASC, including null, becomes ASC. For example, ASC becomes DESC, while DESC
		// and null both become ASC.
		when (type) {
			AccountImpl.TradingAccountType.CFD, AccountImpl.TradingAccountType.SB -> {
				if (sortDirectionCFD == SortDirection.ASC) {
					sortDirectionCFD = SortDirection.DESC
				} else {
					sortDirectionCFD = SortDirection.ASC
				}
			}
			AccountImpl.TradingAccountType.EQ -> {
				if (sortDirectionEQ == SortDirection.ASC) {
					sortDirectionEQ = SortDirection.DESC
				} else {
					sortDirectionEQ = SortDirection.ASC
				}
			}
			else -> {
				return
			}
		}
	}
}
