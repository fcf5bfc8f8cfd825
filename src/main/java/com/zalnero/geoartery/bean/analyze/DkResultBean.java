/*
 * Models an analysis response as nested plain data holders: DkResultBean carries a success flag
 * and, on success, a ProcessValue. ProcessValue pairs a list of ALLDKResult groups with one
 * AnalysisResults object of area totals. Each ALLDKResult names its group and lists DKAnalysis
 * entries, and each DKAnalysis gives a code, name, area, area share and a list of polygon Geometry
 * objects. Every nested class is a non-static inner class, so creating one needs an enclosing
 * DkResultBean instance. No method checks or derives anything; each accessor only stores or
 * returns a field.
 */
package com.zalnero.geoartery.bean.analyze;

import com.zalnero.map.bean.SpatialReference;

import java.util.List;

public class DkResultBean {

    /**
     * 分析操作是否成功
     */
    private boolean ProcessState;
    /**
     * 成功时【生成结果对象集】
     */
    private ProcessValue ProcessValue;

    public void setProcessState(boolean ProcessState) {
        this.ProcessState = ProcessState;
    }

    /**
     * A fresh bean reports false here and returns null from getProcessValue until the setters run,
     * so callers should test this flag before reading the value.
     */
    public boolean getProcessState() {
        return this.ProcessState;
    }

    public void setProcessValue(ProcessValue ProcessValue) {
        this.ProcessValue = ProcessValue;
    }

    public ProcessValue getProcessValue() {
        return this.ProcessValue;
    }


    /**
     * Non-static inner class, created as outer.new ProcessValue(); it holds a hidden reference to
     * the DkResultBean that made it.
     */
    public class ProcessValue {
        /**
         * Each ALLDKResult groups DKAnalysis entries under one alias name, and AnalysisResults
         * holds the totals for the whole response; both stay null until set.
         */
        private List<ALLDKResult> ALLDKResult;
        private AnalysisResults AnalysisResults;

        public void setALLDKResult(List<ALLDKResult> ALLDKResult) {
            this.ALLDKResult = ALLDKResult;
        }

        public List<ALLDKResult> getALLDKResult() {
            return this.ALLDKResult;
        }

        public void setAnalysisResults(AnalysisResults AnalysisResults) {
            this.AnalysisResults = AnalysisResults;
        }

        public AnalysisResults getAnalysisResults() {
            return this.AnalysisResults;
        }

    }

    /**
     * All fields are primitive doubles, so any total never set reads as 0.0 rather than null.
     */
    public class AnalysisResults {
        /**
         * 地块总面积
         */
        private double DKArea;
        /**
         * 耕地总面积
         */
        private double GDArea;
        /**
         * 可调整的耕地总面积
         */
        private double GDAreaKTZ;
        /**
         * These four breakdown areas have no comments and no code that relates them to GDArea, so
         * do not assume they sum to it.
         */
        private double GDAreaNYD;
        private double GDAreaST;
        private double GDAreaJSYD;
        private double GDAreaWLYD;
        /**
         * 基本农田面积
         */
        private double JBNTArea;
        private double NGHArea;
        /**
         * 是否合规
         */
        private double IsPass;
        private double NGHGDArea;
        private double NGHJBNTArea;

        public void setDKArea(double DKArea) {
            this.DKArea = DKArea;
        }

        public double getDKArea() {
            return this.DKArea;
        }

        /**
         * This setter, and every setter below it except setGDAreaNYD, takes an int that Java
         * widens into the double field, so a value passed in through them is whole; setGDArea(12)
         * stores 12.0.
         */
        public void setGDArea(int GDArea) {
            this.GDArea = GDArea;
        }

        public double getGDArea() {
            return this.GDArea;
        }

        public void setGDAreaKTZ(int GDAreaKTZ) {
            this.GDAreaKTZ = GDAreaKTZ;
        }

        public double getGDAreaKTZ() {
            return this.GDAreaKTZ;
        }

        public void setGDAreaNYD(double GDAreaNYD) {
            this.GDAreaNYD = GDAreaNYD;
        }

        public double getGDAreaNYD() {
            return this.GDAreaNYD;
        }

        public void setGDAreaST(int GDAreaST) {
            this.GDAreaST = GDAreaST;
        }

        public double getGDAreaST() {
            return this.GDAreaST;
        }

        public void setGDAreaJSYD(int GDAreaJSYD) {
            this.GDAreaJSYD = GDAreaJSYD;
        }

        public double getGDAreaJSYD() {
            return this.GDAreaJSYD;
        }

        public void setGDAreaWLYD(int GDAreaWLYD) {
            this.GDAreaWLYD = GDAreaWLYD;
        }

        public double getGDAreaWLYD() {
            return this.GDAreaWLYD;
        }

        public void setJBNTArea(int JBNTArea) {
            this.JBNTArea = JBNTArea;
        }

        public double getJBNTArea() {
            return this.JBNTArea;
        }

        public void setNGHArea(int NGHArea) {
            this.NGHArea = NGHArea;
        }

        public double getNGHArea() {
            return this.NGHArea;
        }

        /**
         * The flag is kept as a double, so getIsPass returns a number such as 1.0 after
         * setIsPass(1), and callers compare it numerically rather than as a boolean.
         */
        public void setIsPass(int IsPass) {
            this.IsPass = IsPass;
        }

        public double getIsPass() {
            return this.IsPass;
        }

        public void setNGHGDArea(int NGHGDArea) {
            this.NGHGDArea = NGHGDArea;
        }

        public double getNGHGDArea() {
            return this.NGHGDArea;
        }

        public void setNGHJBNTArea(int NGHJBNTArea) {
            this.NGHJBNTArea = NGHJBNTArea;
        }

        public double getNGHJBNTArea() {
            return this.NGHJBNTArea;
        }

    }

    /**
     * One named group of category entries; RealAliasName labels the group and DKAnalysis lists its
     * entries, and both start null.
     */
    public class ALLDKResult {
        private List<DKAnalysis> DKAnalysis;
        /**
         * 别名
         */
        private String RealAliasName;

        public void setRealAliasName(String RealAliasName) {
            this.RealAliasName = RealAliasName;
        }

        public String getRealAliasName() {
            return this.RealAliasName;
        }

        public void setDKAnalysis(List<DKAnalysis> DKAnalysis) {
            this.DKAnalysis = DKAnalysis;
        }

        public List<DKAnalysis> getDKAnalysis() {
            return this.DKAnalysis;
        }

    }

    /**
     * One category entry: its area, its share as AreaPercent, and the polygons that make up that
     * area.
     */
    public class DKAnalysis {
        /**
         * 类别代码,类别名称
         */
        private String Code;
        private String Name;
        /**
         * 面积
         */
        private double Area;
        /**
         * 分析的结果面积百分比
         */
        private double AreaPercent;
        private List<Geometry> Geometry;

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getCode() {
            return this.Code;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return this.Name;
        }

        public void setArea(double Area) {
            this.Area = Area;
        }

        public double getArea() {
            return this.Area;
        }

        /**
         * Takes an int, so setAreaPercent(37) stores 37.0 and no fractional share can be passed
         * through this setter.
         */
        public void setAreaPercent(int AreaPercent) {
            this.AreaPercent = AreaPercent;
        }

        public double getAreaPercent() {
            return this.AreaPercent;
        }

        public void setGeometry(List<Geometry> Geometry) {
            this.Geometry = Geometry;
        }

        public List<Geometry> getGeometry() {
            return this.Geometry;
        }

    }


    /**
     * A polygon given as coordinate rings together with the SpatialReference they are expressed
     * in.
     */
    public class Geometry {
        /**
         * Three levels of nesting: a list of rings, each ring a list of points, and each point a
         * list of Double coordinate values.
         */
        private List<List<List<Double>>> rings;
        private SpatialReference spatialReference;

        public void setRings(List<List<List<Double>>> rings) {
            this.rings = rings;
        }

        public List<List<List<Double>>> getRings() {
            return this.rings;
        }

        public void setSpatialReference(SpatialReference spatialReference) {
            this.spatialReference = spatialReference;
        }

        public SpatialReference getSpatialReference() {
            return this.spatialReference;
        }

    }


}
