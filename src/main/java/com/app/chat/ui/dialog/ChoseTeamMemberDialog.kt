/*
 * Shows a bottom dialog that lists a team's members in sections and passes the tapped member to a
 * consumer set by the caller. fillTeamInfo stores the team id and fetches members through the
 * NimUIKit team provider. getMemberList sorts the members into owner, manager, '#' and
 * pinyin-letter sections, then flattens them into header and member rows. It caches that flat list
 * and pushes it to the adapter. Typing in the search field either refetches the team (empty text)
 * or filters the cached rows by user name. The adapter is built in initAfter, so rows that arrive
 * while it is still null only reach teamMemberList.
 */
package com.app.chat.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.app.chat.R
import com.app.chat.entity.LabelEntity
import com.app.chat.ui.adapter.TeamMemberAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.widget.EditTextWithClear
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ScreenUtil
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.model.SimpleCallback
import com.netease.nim.uikit.business.uinfo.UserInfoHelper
import com.netease.nimlib.sdk.team.constant.TeamMemberType
import com.netease.nimlib.sdk.team.model.TeamMember
import io.reactivex.functions.Consumer
import java.util.regex.Pattern
import app.ui.widget.dialog.base.BaseBottomDialog
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

@SuppressLint("ValidFragment")
class ChoseTeamMemberDialog(context: Context) : BaseBottomDialog(context, ScreenUtil(context).getScreenSize("width")) {

    var rvMemberList: RecyclerView? = null
    var adapter: TeamMemberAdapter? = null
    /**
     * Flat header-and-member rows from the last fetch; filterDatas searches this cache, not the
     * server.
     */
    var teamMemberList: List<LabelEntity>? = null
    /**
     * Section keys by index: 0 owner, 1 managers, 2 members whose name starts with no letter, 3
     * onward pinyin initials A to Z. getMemberList depends on these positions.
     */
    @JvmField
    val letterStrings = arrayOf<String>("@", "@@", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    var etSearchContent: EditTextWithClear? = null
    var selectedConsumer: Consumer<TeamMember>? = null
    /**
     * Kept so that clearing the search text can refetch the same team.
     */
    var searchTeamId: String? = null


    override fun getLayoutRes(): Int {
        return R.layout.dialog_chose_team_member
    }

    @SuppressLint("CheckResult")
    override fun bindView(v: View?) {
        rvMemberList = v?.findViewById(R.id.rv_members)
        rvMemberList?.layoutManager = LinearLayoutManager(mContext)
        v?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        etSearchContent = v?.findViewById(R.id.et_search_content)
        // The search label hides itself and reveals the edit field in its place.
        v?.findViewById<View>(R.id.tv_search)?.setOnClickListener{
            it.visibility = View.GONE
            etSearchContent?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns this so it can be chained with onSelectedResult.
     */
    fun fillTeamInfo(teamId: String): ChoseTeamMemberDialog {
        searchTeamId = teamId
        fillDatas()
        return this
    }

    @SuppressLint("CheckResult")
    private fun fillDatas() {
        // The fetched rows replace the adapter's data wholesale.
        getMemberList(searchTeamId, Consumer { groups -> adapter?.setNewData(groups) })
    }

    //过滤数据
    @SuppressLint("CheckResult")
    private fun filterDatas(searchContent: String) {
        // There is nothing to filter until a fetch has filled the cache.
        if (teamMemberList == null || teamMemberList?.isEmpty()!!) {
            return
        }
        var filterList = ArrayList<LabelEntity>()
        for (labelEntity in teamMemberList!!) {
            // Only member rows (itemType 1) are tested, so the filtered view has no section
            // headers.
            if (labelEntity.itemType == 1) {
                val teamMember = labelEntity.teamMember
                val userInfoProvider = NimUIKit.getUserInfoProvider()
                val userInfo = userInfoProvider.getUserInfo(teamMember.account)
                val name = userInfo?.name
                // Case-sensitive substring match against the provider's user name, not the team
                // nickname used for sectioning.
                if (name != null && name.contains(searchContent)) {
                    filterList.add(labelEntity)
                }
            }
            adapter?.setNewData(filterList)
        }

    }

    @SuppressLint("CheckResult")
    fun getMemberList(teamId: String?, memberResult: Consumer<List<LabelEntity>>) {

        NimUIKit.getTeamProvider().fetchTeamMemberList(teamId, object : SimpleCallback<List<TeamMember>> {
            override fun onResult(success: Boolean, teamMemberList: List<TeamMember>?, code: Int) {

                val groups = ArrayList<LabelEntity>()
                // Each pass builds one section and scans the whole member list, so the work is 29
                // keys times the member count.
                for (x in letterStrings.indices) {
                    val group = LabelEntity()
                    group.key = letterStrings[x]
                    group.itemType = 0
                    // A null member list returns from the callback without calling memberResult,
                    // so the current rows stay on screen.
                    if (teamMemberList == null) {
                        return
                    }
                    for (teamMember in teamMemberList) {
                        if (teamMember.type == TeamMemberType.Owner && x == 0) {
                            val localChatMemberEntity = LabelEntity()
                            localChatMemberEntity.teamMember = teamMember
                            localChatMemberEntity.itemType = 1
                            group.addSubItem(localChatMemberEntity)
                        } else if (teamMember.type == TeamMemberType.Manager && x == 1) {
                            val localChatMemberEntity = LabelEntity()
                            localChatMemberEntity.teamMember = teamMember
                            localChatMemberEntity.itemType = 1
                            group.addSubItem(localChatMemberEntity)
                        } else if (teamMember.type == TeamMemberType.Normal && x == 2) {
                            val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.account)
                            var teamNick = teamMember.teamNick
                            // The team nickname falls back to the contact alias, then to the kit's
                            // user name.
                            if (userInfo != null) {
                                if (LocalStringUtils.isEmpty(teamMember.teamNick)) {
                                    teamNick = NimUIKit.getContactProvider().getAlias(userInfo.account)
                                }
                                if (LocalStringUtils.isEmpty(teamNick)) {
                                    teamNick = UserInfoHelper.getUserName(userInfo.account)
                                }
                            }
                            if (userInfo != null && !LocalStringUtils.isEmpty(teamNick) && !isNumeric(teamNick.substring(0, 1))) {
                                continue
                            }
                            val localChatMemberEntity = LabelEntity()
                            localChatMemberEntity.teamMember = teamMember
                            localChatMemberEntity.itemType = 1
                            group.addSubItem(localChatMemberEntity)
                        } else if (teamMember.type == TeamMemberType.Normal && x > 2) {
                            val userInfo = NimUIKit.getUserInfoProvider().getUserInfo(teamMember.account)
                            // Members without user info are left to the '#' section.
                            if (userInfo == null) {
                                continue
                            }
                            var teamNick = teamMember.teamNick
                            if (TextUtils.isEmpty(teamNick)) {
                                teamNick = teamMember.account
                            }
                            if (TextUtils.isEmpty(teamNick)) {
                                teamNick = "member-$x"
                            }
                            if (userInfo != null) {
                                if (LocalStringUtils.isEmpty(teamMember.teamNick)) {
                                    teamNick = NimUIKit.getContactProvider().getAlias(userInfo.account)
                                }
                                if (LocalStringUtils.isEmpty(teamNick)) {
                                    teamNick = UserInfoHelper.getUserName(userInfo.account)
                                }
                            }
                            // Only the first character decides the section: '张三' spells 'zhang',
                            // which gives 'Z'; 'anna' gives 'A'.
                            val firstSpell = getFirstSpell(teamNick.substring(0, 1))
                            if (firstSpell.equals(letterStrings[x])) {
                                val localChatMemberEntity = LabelEntity()
                                localChatMemberEntity.teamMember = teamMember
                                localChatMemberEntity.itemType = 1
                                group.addSubItem(localChatMemberEntity)
                            }
                        }
                    }
                    groups.add(group)
                }
                // Flattens the sections into one list of header rows, each followed by its member
                // rows.
                val list = ArrayList<LabelEntity>()
                for (i in groups.indices) {
                    // Owner and manager members merge under the '@' header, whose num counts both.
                    // Index 1 never gets its own header. The '@' header is added even when it is
                    // empty.
                    if (i == 0) {
                        if (groups[1].hasSubItem()) {
                            val group1 = groups[0]
                            group1.num = group1.subItems.size + groups[1].subItems.size
                            list.add(group1)
                            list.addAll(group1.subItems)
                            list.addAll(groups[1].subItems)
                        } else {
                            val group1 = groups[0]
                            group1.num = group1.subItems.size
                            list.add(group1)
                            list.addAll(group1.subItems)
                        }

                    } else if (i > 1) {
                        val group1 = groups[i]
                        if (group1.hasSubItem()) {
                            group1.num = group1.subItems.size
                            list.add(group1)
                            list.addAll(group1.subItems)
                        }
                    }
                }
                // Cached so that later searches can filter without fetching again.
                this@ChoseTeamMemberDialog.teamMemberList = list
                memberResult.accept(list)
            }
        })

    }


    /**
     * 获取各汉字拼音首字母的大写形式，非汉字字符原样保留
     *
     * @param chines 汉字
     * @return      拼音首字母
     */
    private fun getFirstSpell(chines: String): String {
        // Characters above code 128 become the first letter of their first pinyin reading, and
        // other characters are copied as they are. Non-word characters are then stripped and the
        // result is uppercased, so '李a!' gives 'LA'.
        val pinyinName = StringBuffer()
        val nameChar = chines.trim { it <= ' ' }.toCharArray()
        val defaultFormat = HanyuPinyinOutputFormat()
        defaultFormat.caseType = HanyuPinyinCaseType.LOWERCASE
        defaultFormat.toneType = HanyuPinyinToneType.WITHOUT_TONE
        for (i in nameChar.indices) {
            // When pinyin4j gives no reading, nothing is appended, so that character drops out of
            // the result.
            if (nameChar[i].toInt() > 128) {
                try {
                    val temp = PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)
                    if (temp != null && temp.size > 0) {
                        pinyinName.append(temp[0][0])
                    }
                } catch (e: BadHanyuPinyinOutputFormatCombination) {
                    e.printStackTrace()
                }

            } else {
                pinyinName.append(nameChar[i])
            }
        }
        // Stripping \W removes punctuation and spaces, so a name starting with a symbol yields an
        // empty spell.
        return pinyinName.toString().replace("\\W".toRegex(), "").trim { it <= ' ' }.toUpperCase()
    }

    /**
     * 判断字符串的拼音首字母是否全为数字（空串视为数字）
     */
    private fun isNumeric(str: String): Boolean {
        // The string goes through getFirstSpell first, so '3' stays '3' and matches. A character
        // that spells to nothing also matches, because [0-9]* accepts the empty string.
        if (TextUtils.isEmpty(str)) return true
        val pattern = Pattern.compile("[0-9]*")
        val sss = getFirstSpell(str)
        val isNum = pattern.matcher(sss)
        return isNum.matches()
    }

    override fun initAfter() {
        adapter = TeamMemberAdapter(null)
        // The adapter starts empty and is given its rows later through setNewData.
        adapter?.expandAll()
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Taps on section headers are ignored.
                if ((adapter.data[position] as LabelEntity).itemType != 1) {
                    return
                }
                selectedConsumer?.let {
                    it.accept((adapter.data[position] as LabelEntity).teamMember)
                }
                // The dialog closes after a member tap even if no consumer was set.
                dismiss()
            }
        })
        rvMemberList?.adapter = adapter
        // Clearing the text refetches the whole team rather than restoring the cached rows.
        etSearchContent?.addTextChangedListener(Consumer {
            str ->
            if (TextUtils.isEmpty(str)) {
                fillDatas()
            } else {
                filterDatas(str)
            }
        })
    }

    /**
     * Stores the consumer that receives the tapped TeamMember and returns this for chaining.
     */
    fun onSelectedResult(result: Consumer<TeamMember>): ChoseTeamMemberDialog {
        this.selectedConsumer = result
        return this
    }

}
