/*
 * Holds static item data as parallel tables: row i of itemStats, itemNames and itemDescriptions
 * all describe the same item, 63 in all. itemBonuses and levelExpThresholds are separate tables
 * built in the static initializer.
 */
package unnamed;

public final class ItemTable {
   /**
    * Each row holds a first number, a second number and a group from 0 to 7. Groups run in
    * contiguous blocks: rows 0–11 are group 0, 12–21 group 1, 22–34 group 2, 35–42 group 3, 43–47
    * group 4, 48–57 group 5, 58–61 group 6 and row 62 group 7. The first number repeats within a
    * group; in group 0, values 1, 2 and 3 each appear three times.
    */
   public static final int[][] itemStats = new int[][]{new int[]{0, 28, 0}, new int[]{1, 30, 0}, new int[]{2, 90, 0}, new int[]{3, 180, 0}, new int[]{1, 300, 0}, new int[]{2, 450, 0}, new int[]{3, 630, 0}, new int[]{4, 1080, 0}, new int[]{5, 1350, 0}, new int[]{1, 840, 0}, new int[]{2, 840, 0}, new int[]{3, 840, 0}, new int[]{6, 30, 1}, new int[]{6, 90, 1}, new int[]{6, 180, 1}, new int[]{7, 300, 1}, new int[]{7, 450, 1}, new int[]{7, 630, 1}, new int[]{8, 840, 1}, new int[]{8, 1080, 1}, new int[]{9, 1350, 1}, new int[]{9, 1260, 1}, new int[]{10, 360, 2}, new int[]{11, 360, 2}, new int[]{12, 600, 2}, new int[]{12, 600, 2}, new int[]{10, 600, 2}, new int[]{12, 600, 2}, new int[]{11, 600, 2}, new int[]{10, 900, 2}, new int[]{13, 900, 2}, new int[]{13, 1260, 2}, new int[]{11, 1680, 2}, new int[]{10, 2160, 2}, new int[]{13, 2700, 2}, new int[]{14, 60, 3}, new int[]{15, 180, 3}, new int[]{16, 360, 3}, new int[]{17, 1260, 3}, new int[]{18, 50, 3}, new int[]{19, 150, 3}, new int[]{20, 300, 3}, new int[]{21, 1050, 3}, new int[]{22, 50, 4}, new int[]{23, 150, 4}, new int[]{24, 50, 4}, new int[]{25, 150, 4}, new int[]{26, 750, 4}, new int[]{27, 1050, 5}, new int[]{28, 750, 5}, new int[]{29, 1050, 5}, new int[]{30, 750, 5}, new int[]{31, 1050, 5}, new int[]{32, 750, 5}, new int[]{33, 150, 5}, new int[]{34, 300, 5}, new int[]{35, 1400, 5}, new int[]{36, 1050, 5}, new int[]{37, 0, 6}, new int[]{38, 0, 6}, new int[]{39, 0, 6}, new int[]{40, 0, 6}, new int[]{41, 1, 7}};
   public static String[] itemNames = new String[]{"伞", "神剑破魔", "神剑誓言", "神剑正义", "神剑审判", "神剑圣灵", "神剑寒雪", "马桶搋子", "胜利之剑", "神剑炎魔", "神剑电掣", "神剑冷冽", "皇室铠甲", "白金铠甲", "圣堂铠甲", "辉火铠甲", "天启战甲", "圣十字铠甲", "光晕圣衣", "上帝的守护", "金甲虫铠甲", "白骨铠甲", "财神之魂", "经验符文", "嗜血魔戒", "百毒不侵", "不灭之炎", "活力之戒", "天使符文", "战神之魂", "守护手镯", "逆鳞手镯", "恶魔诅咒", "光明之魂", "回魂手镯", "草药", "高级草药", "红药瓶", "高级红药瓶", "药酒", "高级药酒", "伏尔加", "上等伏尔加", "解毒剂", "火把", "眼药水", "符咒", "万能药", "云母戒石", "红水晶", "玛瑙链石", "蓝水晶", "生命灵石", "极光水晶", "骷髅骨", "如意宝石", "亮红钻石", "恶魔之魂", "灵芝草", "屠龙爪", "狼牙", "生命圣水", "金钱"};
   /**
    * Every entry begins with a full-width colon, so it can be appended directly after the matching
    * name.
    */
   public static String[] itemDescriptions = new String[]{"：一把破伞", "：初始武器", "：攻击力60", "：攻击力120", "：攻击力200", "：攻击力300", "：攻击力420", "：搞笑武器", "：极品装备", "：攻击力560", "：攻击力560", "：攻击力560", "：初始防具", "：防御力30", "：防御力60", "：防御力100", "：防御力150", "：防御力210", "：防御力280", "：精品防具", "：极品防具", "：高级防具", "：防御加10", "：攻击加10", "：增加暴击", "：增加闪避", "：增加攻防", "：勇气的证明", "：男子汉的勋章", "：攻击加50", "：防御加50", "：高级饰品", "：被诅咒的饰品", "：极品饰品", "：究级饰品", "：生命加50", "：生命加150", "：生命加50%", "：生命全满", "：魔法加50", "：魔法加150", "：魔法加50%", "：魔法全回复", "：解毒", "：解除冰冻", "：解除沉默", "：解除封印", "：解除全异常", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：合成道具", "：金钱"};
   public static int[][] itemBonuses;
   public static int[] levelExpThresholds;

   static {
      // The 12 rows line up with the group 0 items 0–11. The first column matches the attack
      // figure in those items' descriptions; row 3 holds 120, as does description 3.
      itemBonuses = new int[12][];
      itemBonuses[0] = new int[]{20, 0, 0};
      itemBonuses[1] = new int[]{20, 1, 3};
      itemBonuses[2] = new int[]{60, 2, 3};
      itemBonuses[3] = new int[]{120, 3, 3};
      itemBonuses[4] = new int[]{200, 1, 6};
      itemBonuses[5] = new int[]{300, 2, 6};
      itemBonuses[6] = new int[]{420, 3, 6};
      itemBonuses[7] = new int[]{720, 0, 0};
      itemBonuses[8] = new int[]{900, 0, 0};
      itemBonuses[9] = new int[]{560, 1, 9};
      itemBonuses[10] = new int[]{560, 2, 9};
      itemBonuses[11] = new int[]{560, 3, 9};
      // Ten rising values from 10 to 450, with the last value repeated, so the final two steps
      // share one threshold.
      levelExpThresholds = new int[]{10, 30, 60, 100, 150, 210, 280, 360, 450, 450};
   }

   public ItemTable() {
      int[] effectValues = {50, 150, 1, 2, 50, 150, 1, 2};
   }
}
