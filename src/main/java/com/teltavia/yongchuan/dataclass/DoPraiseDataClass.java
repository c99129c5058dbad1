package com.teltavia.yongchuan.dataclass;

/**
 * 点赞
 */
public class DoPraiseDataClass extends DataClass {
}
