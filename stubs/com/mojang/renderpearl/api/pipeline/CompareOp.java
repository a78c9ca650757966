// Stand-in for Minecraft's RenderPearl GPU API (CompareOp), written for this project; not that program's code.
package com.mojang.renderpearl.api.pipeline;
public enum CompareOp { ALWAYS, LESS_THAN_OR_EQUAL, GREATER_THAN_OR_EQUAL }
