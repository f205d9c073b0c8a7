/*
 * Groups bank list entries and account details into one immutable value.
 */
package com.jaltavia.library.model

data class BankData(

    val banklist: List<BankItem>,
    val bankInfo: List<BankInfo>,

    )
