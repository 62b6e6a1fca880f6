package nj.njah.ljy.mine.model;

/**
 * 加油计划中的一条记录
 */
public class OilPlanData {
}
