/*
 * Scores every financial institution and country pair that the evaluation tasks of one schedule
 * rated. The constructor loads those tasks and reads the schedule's weighting mode and flags, so
 * every later call works on that snapshot. Targets are keys "finOrgId#countryId". calcEvalScore
 * turns a target's per-organisation task totals into one score by plain average or organisation
 * weight and caches it, while getAllTaskDetailScore splits each task's comma-separated item scores
 * into item models. The three public methods build the result, per-organisation and extra
 * add/subtract reports from these two paths.
 */
package kd.tmc.tmbrm.mservice.eval;

import com.alibaba.fastjson.JSONArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.tmc.fbp.common.constant.Constants;
import kd.tmc.fbp.common.enums.FinOrgTypeEnum;
import kd.tmc.fbp.common.helper.TmcDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.tmbrm.common.enums.BankEvalWayEnum;
import kd.tmc.tmbrm.common.enums.EvalOrgWeightEnum;
import kd.tmc.tmbrm.common.model.EvalExtraAddOrSubModel;
import kd.tmc.tmbrm.common.model.EvalItemScoreModel;
import kd.tmc.tmbrm.common.model.EvalReportScoreModel;

import org.apache.commons.lang3.StringUtils;

/**
 *评价报告计算评分详情
 */
public class CalculateScoreExecute {
    private static final Log logger = LogFactory.getLog(CalculateScoreExecute.class);
    /**
     * Joins the institution id and country id in target keys and evalScoreCache keys, e.g.
     * "1001#0" when a row has no country.
     */
    private static final String SEPARATOR_STR = "#";

    /**
     * 所有评价任务
     */
    private DynamicObject[] tasks;
    /**
     * 评价方案下达
     */
    private final DynamicObject schedule;
    /**
     * 评价机构权重
     */
    private EvalOrgWeightEnum orgWeightEnum;
    /**
     * 是否指定评价对象
     */
    private boolean isSpecify;
    /**
     * 是否按照国家评价
     */
    private boolean evalByCountry;
    /**
     * 评价对象大小
     */
    private int targetSize;
    /**
     * 评价事项
     */
    private DynamicObject evalProposal;
    /**
     * 所有被考评机构+国家
     */
    private Set<String> finOrgCountryKeys;

    /**
     * 评价得分缓存
     */
    private final Map<String, BigDecimal> evalScoreCache = new HashMap<>(16);

    /**
     * Everything is loaded once here, so tasks saved after construction are not seen by later
     * calls.
     */
    public CalculateScoreExecute(DynamicObject schedule) {
        this.schedule = schedule;
        init();
    }

    /**
     * Loads all tasks of this schedule with their target rows first, because the target keys are
     * built from them; then reads the schedule settings and the proposal whose item list fixes the
     * order of each detail score string.
     */
    private void init() {
        tasks = TmcDataServiceHelper.load("tmbrm_evalute_task", "org,evaluator,entryentity.finorg,entryentity.country,entryentity.detailscore_tag,entryentity.totalscore,entryentity.plusinfo,entryentity.minusinfo",
                new QFilter[]{new QFilter("schedule.id", "=", schedule.getPkValue())});

        String evalOrgWgt = schedule.getString("evalorgwgt");
        orgWeightEnum = EvalOrgWeightEnum.getEnumByValue(evalOrgWgt);
        isSpecify = schedule.getBoolean("specify");
        evalByCountry = schedule.getBoolean("evalbycountry");
        finOrgCountryKeys = getFinOrgCountryKeys();
        getAllEvalTarget();
        Long proposalId = schedule.getDynamicObject("evalproposal").getLong("id");
        evalProposal = TmcDataServiceHelper.loadSingleFromCache(proposalId, "tmbrm_evaluateproposal");

        logger.info("CalculateScoreExecute.init...evalOrgWgt: " + evalOrgWgt + " isSpecify: " + isSpecify + " targetSize: " + targetSize);
    }

    /**
     * 计算评价最终得分
     *
     * @return 评价报告计算评分详情
     */
    public List<EvalReportScoreModel> calcReportResultScores() {
        // Builds one result per target key, pairing the overall score with per-item scores;
        // results follow HashSet order, not any sort.
        List<EvalReportScoreModel> scores = new ArrayList<>(this.targetSize);
        for (String finOrgCountryKey : finOrgCountryKeys) {
            EvalReportScoreModel scoreResult = new EvalReportScoreModel();
            String[] keys = finOrgCountryKey.split(SEPARATOR_STR);
            Long finOrgId = Long.valueOf(keys[0]);
            Long countryId = 0L;
            // Without country evaluation the country part of the key is ignored and 0 is used.
            if (evalByCountry) {
                countryId = Long.valueOf(keys[1]);
            }
            scoreResult.setFinOrgId(finOrgId);
            scoreResult.setCountryId(countryId);
            // calcEvalScore is cached, so calling both report methods computes each target's
            // overall score once.
            scoreResult.setEvalScore(calcEvalScore(finOrgId, countryId));
            // The detail map goes from evaluation item id to its averaged or weighted score.
            scoreResult.setDetailScore(calcDetailScore(finOrgId, countryId));
            scores.add(scoreResult);
        }
        logger.info("【评价报告】计算评价结果得分详情：" + JSONArray.toJSONString(scores));
        return scores;
    }

    /**
     * 计算组织评分明细详情
     *
     * @return 评价报告计算组织评分明细详情
     */
    public List<EvalReportScoreModel> calcReportOrgDetailScores() {
        // Same loop as calcReportResultScores, but the detail map is keyed by evaluating
        // organisation id and holds that organisation's raw task total.
        List<EvalReportScoreModel> scores = new ArrayList<>(this.targetSize);
        for (String finOrgCountryKey : finOrgCountryKeys) {
            EvalReportScoreModel scoreResult = new EvalReportScoreModel();
            String[] keys = finOrgCountryKey.split(SEPARATOR_STR);
            Long finOrgId = Long.valueOf(keys[0]);
            Long countryId = 0L;
            if (evalByCountry) {
                countryId = Long.parseLong(keys[1]);
            }
            scoreResult.setFinOrgId(finOrgId);
            scoreResult.setCountryId(countryId);
            scoreResult.setEvalScore(calcEvalScore(finOrgId, countryId));
            scoreResult.setDetailScore(calcOrgScore(finOrgId, countryId));
            scores.add(scoreResult);
        }
        logger.info("【评价报告】计算组织评价明细详情：" + JSONArray.toJSONString(scores));
        return scores;
    }

    /**
     * 获取金融机构/银行id
     */
    private Long getFinOrgId(DynamicObject target) {
        // Specified targets are read from the basedata field, unspecified ones from the task row's
        // institution field.
        if (this.isSpecify) {
            return target.getDynamicObject("fbasedataid").getLong("id");
        } else {
            return target.getDynamicObject("finorg").getLong("id");
        }
    }

    /**
     * 计算评价机构机构加减分情况
     *
     * @param extraType extraadd/extrasub
     * @return 评价机构机构加减分情况
     */
    public List<EvalExtraAddOrSubModel> calcExtraAddOrSubScores(String extraType) {
        // Collects the item models of every target and keeps only items whose extra type equals
        // extraType. It returns one model per institution, country and evaluating organisation,
        // holding the summed item scores and sorted by those three ids.
        List<EvalExtraAddOrSubModel> scores = new ArrayList<>(10);
        List<EvalItemScoreModel> allTargetScores = new ArrayList<>(this.finOrgCountryKeys.size() * this.tasks.length);
        // 计算每个评价目标所有事项分值、组织权重得到的评价明细
        for (String finOrgCountryKey : this.finOrgCountryKeys) {
            String[] keys = finOrgCountryKey.split(SEPARATOR_STR);
            Long finOrgId = Long.valueOf(keys[0]);
            Long countryId = 0L;
            if (evalByCountry) {
                countryId = Long.valueOf(keys[1]);
            }
            // Also fills evalScoreCache as a side effect, through calcEvalScore.
            List<EvalItemScoreModel> orgItemScores = getAllTaskDetailScore(finOrgId, countryId);
            allTargetScores.addAll(orgItemScores);
        }

        // 过滤出加分或减分的记录
        Map<String, List<EvalItemScoreModel>> mapGroupByFinOrgIdAndOrg = allTargetScores.stream()
                .filter(o -> o.getExtraAddOrSub().equals(extraType))
                .collect(Collectors.groupingBy(v -> v.getFinOrgId() + "-" + v.getCountryId() + "-" + v.getOrgId()));

        // Each group key is "finOrgId-countryId-orgId", split back into its three ids below.
        for (Map.Entry<String, List<EvalItemScoreModel>> entry : mapGroupByFinOrgIdAndOrg.entrySet()) {
            EvalExtraAddOrSubModel model = new EvalExtraAddOrSubModel();
            String[] splitKeys = StringUtils.split(entry.getKey(), "-");
            model.setFinOrgId(Long.valueOf(splitKeys[0])); //机构
            model.setCountryId(Long.valueOf(splitKeys[1])); //国家
            model.setOrgId(Long.valueOf(splitKeys[2])); //评价组织

            // 评价报告只取其中一条记录
            List<EvalItemScoreModel> scoreList = entry.getValue();
            // Totals, evaluator and descriptions come from the first item of the group only. A
            // group is never empty, since groupingBy only creates groups for items that exist.
            EvalItemScoreModel firstScore = scoreList.get(0);
            model.setTotalScore(firstScore.getTotalScore()); //总分
            model.setEvaluatorId(firstScore.getEvaluatorId()); //评价人
            model.setOrgScore(firstScore.getOrgScore()); //组织得分
            model.setAddOrSubInfo("extraadd".equals(extraType) ? firstScore.getPlusInfo() : firstScore.getMinusInfo()); // 加减分情况描述
            List<BigDecimal> eachScores = scoreList.stream().map(EvalItemScoreModel::getScore).collect(Collectors.toList());//得分
            // Sums the scores of every matching item, e.g. two extra-add items of 2 and 3 give 5.
            // A sum that EmptyUtil treats as empty drops the group.
            BigDecimal addScore = eachScores.stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            if (EmptyUtil.isEmpty(addScore)) {
                continue;
            }
            model.setScore(addScore); //分值
            scores.add(model);
        }

        // 排序
        scores.sort(new Comparator<EvalExtraAddOrSubModel>() {
            @Override
            public int compare(EvalExtraAddOrSubModel o1, EvalExtraAddOrSubModel o2) {
                // Orders by institution id, then country id, then evaluating organisation id, all
                // ascending.
                int comp = o1.getFinOrgId().compareTo(o2.getFinOrgId());
                if (comp != 0) {
                    return comp;
                }
                int countryComp = o1.getCountryId().compareTo(o2.getCountryId());
                if (countryComp != 0) {
                    return countryComp;
                }
                return o1.getOrgId().compareTo(o2.getOrgId());
            }
        });
        logger.info("【评价报告】计算组织加减分得分详情：" + JSONArray.toJSONString(scores));
        return scores;
    }

    /**
     * 根据任务计算评价结果，是任务求均值、加权计算结果
     *
     * @param finOrgId  机构
     * @param countryId 国家
     * @return 评价结果
     */
    private BigDecimal calcEvalScore(Long finOrgId, Long countryId) {
        // Cached per key because both report loops and getAllTaskDetailScore ask for the same
        // target's score repeatedly.
        String cacheKey = finOrgId + SEPARATOR_STR + countryId;
        BigDecimal evalScore = evalScoreCache.get(cacheKey);
        // A cached value is reused only when EmptyUtil treats it as non-empty; otherwise it is
        // computed again.
        if (EmptyUtil.isNoEmpty(evalScore)) {
            return evalScore;
        }

        Map<Long, BigDecimal> allTaskScore = getAllTaskScore(finOrgId, countryId);
        // Any mode other than AVERAGE or ORG leaves the score null, and that null is cached and
        // returned.
        switch (this.orgWeightEnum) {
            case AVERAGE:
                evalScore = getAverageScore(allTaskScore);
                break;
            case ORG:
                evalScore = getOrgWeightScore(allTaskScore);
                break;
            default:
                break;
        }
        evalScoreCache.put(cacheKey, evalScore);
        return evalScore;
    }

    /**
     * 计算评价明细得分
     *
     * @param finOrgId  机构
     * @param countryId 国家
     * @return 评价得分详情
     */
    private Map<Long, BigDecimal> calcDetailScore(Long finOrgId, Long countryId) {
        // Returns null when the weighting mode is neither AVERAGE nor ORG.
        Map<Long, BigDecimal> result = null;
        List<EvalItemScoreModel> orgItemScores = getAllTaskDetailScore(finOrgId, countryId);
        // 所有任务每个事项评分都获取然后计算出平均分或加权分
        switch (this.orgWeightEnum) {
            case AVERAGE:
                result = getAverageDetailScore(orgItemScores);
                break;
            case ORG:
                result = getOrgWeightDetailScore(orgItemScores);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 计算组织评分明细
     *
     * @param finOrgId  机构
     * @param countryId 国家
     * @return Map组织id, 明细得分
     */
    private Map<Long, BigDecimal> calcOrgScore(Long finOrgId, Long countryId) {
        // Holds one entry per task, keyed by evaluating organisation id. A task that did not rate
        // the target contributes zero, and a later task of the same organisation overwrites an
        // earlier one.
        Map<Long, BigDecimal> result = new HashMap<>(this.tasks.length * 2);
        for (DynamicObject task : this.tasks) {
            Long evalOrgId = task.getDynamicObject("org").getLong("id");
            DynamicObject finOrgScoreInfo = getScoreInfo(task, finOrgId, countryId);
            BigDecimal evalScore = Constants.ZERO;
            if (EmptyUtil.isNoEmpty(finOrgScoreInfo)) {
                evalScore = finOrgScoreInfo.getBigDecimal("totalscore");
            }
            result.put(evalOrgId, evalScore);
        }
        return result;
    }

    /**
     * 获取任务均值得分
     *
     * @param allTaskScore 任务得分 key=评价机构 value=得分
     * @return 平均分
     */
    private BigDecimal getAverageScore(Map<Long, BigDecimal> allTaskScore) {
        // Sums the task totals and divides by their count at two decimals, e.g. 80 and 91 give
        // 171/2 = 85.50. An empty map means dividing by zero, which makes BigDecimal throw
        // ArithmeticException.
        return allTaskScore.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add)
                .divide(BigDecimal.valueOf(allTaskScore.size()), 2, RoundingMode.HALF_UP);
    }

    /**
     * 所有任务每个事项评分都获取然后计算出平均分
     *
     * @param orgItemScores 所有任务事项分值
     *                      对每个评价事项得分求平均
     */
    private Map<Long, BigDecimal> getAverageDetailScore(List<EvalItemScoreModel> orgItemScores) {
        // Groups all task item models by item id, averages each group in double arithmetic and
        // rounds to two decimals, e.g. scores 7, 8 and 8 give 7.67.
        Map<Long, List<EvalItemScoreModel>> mapListGroupByItemId = orgItemScores.stream()
                .collect(Collectors.groupingBy(EvalItemScoreModel::getItemId));
        Map<Long, BigDecimal> result = new HashMap<>(mapListGroupByItemId.size() * 2);
        mapListGroupByItemId.forEach((id, itemScoreList) -> {
            OptionalDouble averageOpt = itemScoreList.stream()
                    //获取每一个评价事项所有得分
                    .mapToDouble(itemScore -> itemScore.getScore().doubleValue())
                    //所有评价事项得分求平均
                    .average();
            averageOpt.ifPresent(average -> {
                result.put(id, BigDecimal.valueOf(average).setScale(2, RoundingMode.HALF_UP));
            });
        });
        return result;
    }

    /**
     * 获取组织加权下结果评分
     *
     * @param allTaskScore 任务与得分 key=评价机构 value=得分
     */
    private BigDecimal getOrgWeightScore(Map<Long, BigDecimal> allTaskScore) {
        // Weights each organisation's task total by its schedule weight percent, e.g. 80 at 60%
        // plus 90 at 40% gives 48.00 + 36.00 = 84.00.
        BigDecimal orgWeightScore = BigDecimal.ZERO;
        DynamicObjectCollection orgWeightEntrys = this.schedule.getDynamicObjectCollection("entryentity");
        for (Map.Entry<Long, BigDecimal> entry : allTaskScore.entrySet()) {
            // The percent is turned into an exact fraction, so 12.5 becomes 0.125 before multiplying.
            BigDecimal weight = getOrgWeight(entry.getKey(), orgWeightEntrys).movePointLeft(2);
            BigDecimal orgScore = entry.getValue();
            orgWeightScore = orgWeightScore.add(orgScore.multiply(weight));
        }
        return orgWeightScore;
    }

    /**
     * 获取组织加权下明细分
     *
     * @param orgItemScores 所有任务事项分值
     */
    private Map<Long, BigDecimal> getOrgWeightDetailScore(List<EvalItemScoreModel> orgItemScores) {
        // Sums score times weight per item id across tasks. The weight is already a fraction from
        // getAllTaskDetailScore, and the running sum is rounded to two decimals after every
        // addition.
        Map<Long, List<EvalItemScoreModel>> mapListGroupByItemId = orgItemScores.stream()
                .collect(Collectors.groupingBy(EvalItemScoreModel::getItemId));
        Map<Long, BigDecimal> result = new HashMap<>(mapListGroupByItemId.size() * 2);
        mapListGroupByItemId.forEach((itemId, itemScoreList) -> {
            BigDecimal orgWeightScore = BigDecimal.ZERO;
            for (EvalItemScoreModel itemScore : itemScoreList) {
                orgWeightScore = orgWeightScore.add(itemScore.getScore().multiply(itemScore.getWeight()))
                        .setScale(2, RoundingMode.HALF_UP);
            }
            result.put(itemId, orgWeightScore);
        });
        return result;
    }

    /**
     * 获取每个目标所有任务得分-汇总分
     *
     * @param finOrgId  机构
     * @param countryId 国家
     * @return 全部任务评价分Key=评价机构 value=得分
     */
    private Map<Long, BigDecimal> getAllTaskScore(Long finOrgId, Long countryId) {
        // Only tasks with a row for the target are included, keyed by evaluating organisation id.
        // If two tasks share an organisation, the last one's total is kept.
        Map<Long, BigDecimal> allTaskScore = new HashMap<>(this.tasks.length * 2);
        for (DynamicObject task : tasks) {
            DynamicObject finOrgScoreInfo = getScoreInfo(task, finOrgId, countryId);
            if (!EmptyUtil.isEmpty(finOrgScoreInfo)) {
                BigDecimal evalScore = finOrgScoreInfo.getBigDecimal("totalscore");
                allTaskScore.put(task.getDynamicObject("org").getLong("id"), evalScore);
            }
        }
        return allTaskScore;
    }

    /**
     * 获取每个目标所有任务明细得分
     *
     * @param finOrgId  机构
     * @param countryId 国家
     * @return 全部任务事项得分明细
     */
    private List<EvalItemScoreModel> getAllTaskDetailScore(Long finOrgId, Long countryId) {
        // 评价方案的评价事项
        DynamicObjectCollection evalItemEntry = this.evalProposal.getDynamicObjectCollection("entryentity");
        // The overall target score is copied onto every item model for the extra add/subtract
        // report.
        BigDecimal totalScore = calcEvalScore(finOrgId, countryId);
        DynamicObjectCollection orgWeightEntrys = this.schedule.getDynamicObjectCollection("entryentity");
        List<EvalItemScoreModel> itemScores = new ArrayList<>(evalItemEntry.size() * this.tasks.length);
        for (DynamicObject task : this.tasks) {
            DynamicObject finOrgScoreInfo = getScoreInfo(task, finOrgId, countryId);
            if (!EmptyUtil.isEmpty(finOrgScoreInfo)) {
                BigDecimal orgScore = finOrgScoreInfo.getBigDecimal("totalscore");
                String detailScore = finOrgScoreInfo.getString("detailscore_tag");
                // The string holds one score per proposal item, in the proposal's entry order. The
                // loop below reads it by index, so a string with fewer parts raises
                // ArrayIndexOutOfBoundsException.
                String[] splitScore = detailScore.split(",");
                Long orgId = task.getDynamicObject("org").getLong("id");
                BigDecimal weight = Constants.ONE;
                // Under AVERAGE the weight stays 1; under ORG it is the organisation's percent
                // over 100, e.g. 25 becomes 0.25.
                if (this.orgWeightEnum == EvalOrgWeightEnum.ORG) {
                    weight = getOrgWeight(orgId, orgWeightEntrys).movePointLeft(2);
                }
                for (int i = 0; i < evalItemEntry.size(); i++) {
                    DynamicObject evalItem = evalItemEntry.get(i).getDynamicObject("item");
                    // 评价事项Id
                    Long id = evalItem.getLong("id");
                    BigDecimal score = new BigDecimal(splitScore[i]);
                    EvalItemScoreModel itemScore = new EvalItemScoreModel(id, score, orgId, weight);
                    itemScore.setFinOrgId(finOrgId);
                    itemScore.setCountryId(countryId);
                    // calcExtraAddOrSubScores filters on this extra type.
                    itemScore.setExtraAddOrSub(evalItem.getString("extraaddorsub")); //extraadd加、extrasub减、normal普通
                    itemScore.setDeduct(evalItem.getBoolean("isdeduct")); //是否扣分项
                    itemScore.setTotalScore(totalScore); //总分
                    itemScore.setOrgScore(orgScore); //组织汇总分
                    itemScore.setPlusInfo(finOrgScoreInfo.getString("plusinfo")); //加分描述
                    itemScore.setMinusInfo(finOrgScoreInfo.getString("minusinfo")); //减分描述
                    itemScore.setEvaluatorId(task.getDynamicObject("evaluator").getLong("id")); //人员
                    itemScores.add(itemScore);
                }
            }
        }
        return itemScores;
    }

    /**
     * 获取全部评价对象信息
     */
    private List<DynamicObject> getAllEvalTarget() {
        // Returns the schedule's specified targets, or the distinct institutions found in task
        // rows, and records their count in targetSize.
        if (isSpecify) {
            String evalWay = this.schedule.getString("evalway");
            DynamicObject finType = this.schedule.getDynamicObject("fintype");
            DynamicObjectCollection evalTargets;
            // 银行评价，选择评价方式为分行，或金融机构非银行
            if (BankEvalWayEnum.BRANCH.getValue().equals(evalWay) || !FinOrgTypeEnum.BANK.getNumber().equals(finType.getString("number"))) {
                // Branch evaluation, or a non-bank institution type, uses the
                // financial-institution target list; bank evaluation in any other way uses the
                // bank list.
                evalTargets = this.schedule.getDynamicObjectCollection("evaltargetfin");
            } else {
                evalTargets = this.schedule.getDynamicObjectCollection("evaltarget");
            }
            this.targetSize = evalTargets.size();
            return evalTargets;
        }
        List<DynamicObject> allTargets = new ArrayList<>(10);
        List<Long> existIds = new ArrayList<>(10);
        for (DynamicObject task : this.tasks) {
            DynamicObjectCollection entrys = task.getDynamicObjectCollection("entryentity");
            for (DynamicObject targetEntry : entrys) {
                Long finOrgId = targetEntry.getDynamicObject("finorg").getLong("id");
                // 求出不重复的评价对象
                if (existIds.contains(finOrgId)) {
                    continue;
                }
                existIds.add(finOrgId);
                allTargets.add(targetEntry);
            }
        }
        this.targetSize = allTargets.size();
        return allTargets;
    }

    /**
     * 获取全部被考评金融机构与国家信息
     */
    private Set<String> getFinOrgCountryKeys() {
        // Builds the distinct target keys across all task rows. A row without a country gets "0",
        // so "1001#0" and "1001#5" are separate targets.
        Set<String> finOrgCountryKeys = new HashSet<>();
        for (DynamicObject task : this.tasks) {
            DynamicObjectCollection entrys = task.getDynamicObjectCollection("entryentity");
            for (DynamicObject targetEntry : entrys) {
                Long finOrgId = targetEntry.getDynamicObject("finorg").getLong("id");
                DynamicObject country = targetEntry.getDynamicObject("country");
                String key;
                if (EmptyUtil.isEmpty(country)) {
                    key = finOrgId + SEPARATOR_STR + "0";
                } else {
                    key = finOrgId + SEPARATOR_STR + country.getLong("id");
                }
                finOrgCountryKeys.add(key);
            }
        }
        return finOrgCountryKeys;
    }

    /**
     * 获取评价组织的权重
     *
     * @param orgId          评价组织
     * @param orgWeightEntrys 评价组织与权重值信息
     */
    private BigDecimal getOrgWeight(Long orgId, DynamicObjectCollection orgWeightEntrys) {
        // Returns the weight percent of the first schedule row whose evaluating organisation
        // matches. Optional.get throws NoSuchElementException when no row matches, so every task
        // organisation needs a weight row.
        DynamicObject orgWeight = orgWeightEntrys.stream()
                .filter(o -> o.getDynamicObject("evaluateorg").getLong("id") == orgId)
                .findFirst().get();
        return orgWeight.getBigDecimal("evaluateorgwgt");
    }

    /**
     * 获取评价任务中对应评价机构得分信息
     */
    private DynamicObject getScoreInfo(DynamicObject task, Long finOrgId, Long countryId) {
        DynamicObjectCollection entrys = task.getDynamicObjectCollection("entryentity");
        // When EmptyUtil treats the country id as non-empty, both institution and country must
        // match, and a row without a country never matches; otherwise the first row for the
        // institution is taken, whatever its country.
        if (EmptyUtil.isNoEmpty(countryId)) {
            return entrys.stream()
                    .filter(o -> o.getDynamicObject("finorg").getLong("id") == finOrgId)
                    .filter(v -> EmptyUtil.isNoEmpty(v.getDynamicObject("country")) && v.getDynamicObject("country").getLong("id") == countryId)
                    .findFirst().orElse(null);
        } else {
            return entrys.stream()
                    .filter(o -> o.getDynamicObject("finorg").getLong("id") == finOrgId)
                    .findFirst().orElse(null);
        }
    }
}
