{
  "name": "Approval",
  "startState": "ask",
  "input": { "type": "model", "name": "input", "properties": [
    { "type": "model", "name": "request", "properties": [ { "type": "string", "name": "amount" } ] } ] },
  "states": [
    {
      "name": "ask", "displayName": "Ask",
      "action": { "type": "map", "lines": [ { "type": "map", "from": ["request", "amount"], "to": ["amount"] } ] },
      "transitions": [
        { "event": "answered", "to": "wait", "lines": [ { "type": "map", "from": ["request"] } ] },
        { "to": "wait" },
        { "to": "stuck", "wait": "five minutes" }
      ]
    },
    {
      "name": "wait", "displayName": "Wait", "waiting": true,
      "transitions": [ { "to": "stuck" } ]
    },
    { "name": "stuck", "displayName": "Stuck", "waiting": true }
  ]
}
