/*
 * Bundle key under which TeamPinActUserListFragment stores and reads its team id.
 */
package com.app.chat.ui.fragment

const val team_id_key = "team_id_key"
