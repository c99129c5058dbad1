/*
 * Maps one row of the tb_setting table through ORMLite annotations and holds the app's display and
 * version preferences as public fields with plain accessors. DBInitDatas.initSetting clears the
 * table and seeds a single row with id 1, so that row is read back by id.
 */
package com.teltavia.yongchuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_setting")
public class SettingClass
{
	/**
	 * Primary key for ORMLite's queryForId; the seeded row uses 1.
	 */
	@DatabaseField(id = true)
	public int id; // 主键
	/**
	 * Without a columnName, ORMLite uses each field name as the column name, so renaming a field
	 * such as vesionNo changes the table schema.
	 */
	@DatabaseField
	public int isPush;// 信息推送
	@DatabaseField
	public int isNightStyle;// 夜间模式 0=日间模式 1=夜间模式
	@DatabaseField
	public int isNoPic;// 无图模式 0=显示图片 1=无图模式
	@DatabaseField
	public int fontsize;// 字号 1=小号 2=中号 3=大号 4=超大
	/**
	 * The seeded row stores 1 here and "1.0.0" in viewVersion.
	 */
	@DatabaseField
	public int vesionNo;// 版本号
	@DatabaseField
	public String viewVersion;// 版本号
	/**
	 * initSetting does not set this field, so the seeded row keeps the int default of 0.
	 */
	@DatabaseField
	public int columnUpdate;// 是否可以进行栏目更新

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsPush() {
		return isPush;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public int getIsNightStyle() {
		return isNightStyle;
	}

	public void setIsNightStyle(int isNightStyle) {
		this.isNightStyle = isNightStyle;
	}

	public int getIsNoPic() {
		return isNoPic;
	}

	public void setIsNoPic(int isNoPic) {
		this.isNoPic = isNoPic;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	public int getVesionNo() {
		return vesionNo;
	}

	public void setVesionNo(int vesionNo) {
		this.vesionNo = vesionNo;
	}

	public String getViewVersion() {
		return viewVersion;
	}

	public void setViewVersion(String viewVersion) {
		this.viewVersion = viewVersion;
	}

	public int getColumnUpdate() {
		return columnUpdate;
	}

	public void setColumnUpdate(int columnUpdate) {
		this.columnUpdate = columnUpdate;
	}
}
