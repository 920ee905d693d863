package com.seltalia.anythingscan.mvp.model;

/** The answer to a table-to-spreadsheet request: the task whose rows are fetched later. */
public class ExcelImgBean {

    private ResultsBean results = new ResultsBean();

    public ResultsBean getResults() { return results; }
    public void setResults(ResultsBean results) { this.results = results; }

    public static class ResultsBean {
        private String task_id;

        public String getTask_id() { return task_id; }
        public void setTask_id(String task_id) { this.task_id = task_id; }
    }
}
