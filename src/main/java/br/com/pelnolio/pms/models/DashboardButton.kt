/*
 * Dashboard entry: title and icon as Ints and the Activity class it opens.
 */
package br.com.pelnolio.pms.models

import android.app.Activity

data class DashboardButton(
        val title: Int,
        val icon: Int,
        val activity: Class<out Activity>
)
