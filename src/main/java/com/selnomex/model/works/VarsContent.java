/*
 * Holds one review entry for a target: the target id plus elegance, complexity and creativity
 * scores and a comment, all as strings, matching the five entries listed for vars in
 * VarsSubmitReqDto.
 */
package com.selnomex.model.works;

public class VarsContent {

    //1.target_id
    private String targetId;
    //2.elegance优雅度
    private String elegance;
    //3.complexity复杂度
    private String complexity;
    //4.creativity创意度
    private String creativity;
    //5.comment评语
    private String comment;

    /**
     * The only constructor takes the target id, so every instance starts with it set, and the
     * other four fields stay null until their setters run.
     */
    public VarsContent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getElegance() {
        return elegance;
    }

    public void setElegance(String elegance) {
        this.elegance = elegance;
    }

    public String getComplexity() {
        return complexity;
    }

    public void setComplexity(String complexity) {
        this.complexity = complexity;
    }

    public String getCreativity() {
        return creativity;
    }

    public void setCreativity(String creativity) {
        this.creativity = creativity;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
