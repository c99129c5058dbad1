/*
 * Response type for saving a topic; it adds no fields to DataClass.
 */
package com.teltavia.yongchuan.dataclass;

public class TopicInfoSaveDataClass extends DataClass {
}
